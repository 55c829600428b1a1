/*
 * Wraps the handler as a no-argument function so it fits any () -> Unit callback; each call sends
 * exactly one NavigateToSelectOwner action and passes no other data.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler

/**
 * Sends the navigate-to-select-owner action to the handler.
 */
class NavigateToSelectOwnerAction(
    private val actionHandler: InventSubjectLogConfirmActionHandler,
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(InventSubjectLogConfirmScreenAction.NavigateToSelectOwner)
    }
}
