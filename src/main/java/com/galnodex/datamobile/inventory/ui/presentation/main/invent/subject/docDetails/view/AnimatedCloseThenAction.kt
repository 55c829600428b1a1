/*
 * Builds a suspending block that first runs the swipe state's animated close and only after that
 * calls the given action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
private fun AnimatedCloseThenAction(
    revealSwipeState: RevealSwipeState,
    action: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    revealSwipeState.animatedClose()
    action()
}
