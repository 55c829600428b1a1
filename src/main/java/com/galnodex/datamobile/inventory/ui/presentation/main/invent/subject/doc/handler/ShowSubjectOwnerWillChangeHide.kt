/*
 * Hides the handler's bottom sheet, suspending the caller until the hide call returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

internal class ShowSubjectOwnerWillChangeHide(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
