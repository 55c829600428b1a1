/*
 * Closes a reveal-swipe row through the state's animated close. It is a suspend function, so it
 * can only be called from a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState

internal suspend fun closeRevealSwipe(revealSwipeState: RevealSwipeState) {
    revealSwipeState.animatedClose()
}
