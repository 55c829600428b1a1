/*
 * Invoking an instance dispatches UnloadDocCsv to the action handler; the class is a () -> Unit
 * delegating to that lambda.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class UnloadDocCsvAction(
    private val actionHandler: InventSubjectDocActionHandler,
) : () -> Unit by {
    actionHandler.handle(InventSubjectDocScreenAction.UnloadDocCsv)
}
