/*
 * Only hides the handler's bottom sheet; it sends no action and changes no state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

internal class ShowSubjectPlaceWillChangeHide(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
