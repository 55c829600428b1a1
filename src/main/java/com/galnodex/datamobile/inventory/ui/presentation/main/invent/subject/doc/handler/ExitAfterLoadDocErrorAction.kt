/*
 * Wraps the exit-after-load-error screen action as a no-argument callback, so it can be passed
 * directly as a button click handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class ExitAfterLoadDocErrorAction(
    private val actionHandler: InventSubjectDocActionHandler
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(InventSubjectDocScreenAction.ExitAfterLoadDocError)
    }
}
