/*
 * Opens the cancel-last-row confirmation sheet through the bottom sheet handler; invoking an
 * instance runs the delegated lambda. Confirming only dispatches CancelLastRow to the action
 * handler, and this callback does not hide the sheet itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class ShowRequestCancelRowAction(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val actionHandler: InventSubjectDocActionHandler,
) : () -> Unit by {
    handler.showRequestCancelRow(
        coroutineScope = handler.coroutineScope,
        bottomSheetState = handler.bottomSheetState,
        resourcesProvider = handler.resourcesProvider,
        onConfirmClicked = {
            actionHandler.handle(InventSubjectDocScreenAction.CancelLastRow)
        },
    )
}
