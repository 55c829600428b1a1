/*
 * Closes a reveal-swipe row with its animated close, from a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState

internal suspend fun closeRfidSwipe(swipeState: RevealSwipeState) {
    swipeState.animatedClose()
}
