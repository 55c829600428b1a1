package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState

private class EndSwipeAction(
    private val revealSwipeState: RevealSwipeState, private val action: () -> Unit
) {
    // Closes the revealed swipe first, then runs the item's action
    suspend operator fun invoke() {
        revealSwipeState.animatedClose()
        // Runs only after animatedClose returns; if that call throws, the action is skipped.
        action()
    }
}
