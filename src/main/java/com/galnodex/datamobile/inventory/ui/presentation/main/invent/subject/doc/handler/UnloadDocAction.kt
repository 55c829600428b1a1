/*
 * Invoking an instance dispatches UnloadDoc to the action handler, via the delegated lambda
 * implementing () -> Unit.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class UnloadDocAction(
    private val actionHandler: InventSubjectDocActionHandler,
) : () -> Unit by {
    actionHandler.handle(InventSubjectDocScreenAction.UnloadDoc)
}
