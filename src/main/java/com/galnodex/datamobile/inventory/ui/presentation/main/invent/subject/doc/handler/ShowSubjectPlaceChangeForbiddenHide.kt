/*
 * Closes the bottom sheet owned by the handler; callers must run it inside a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

internal class ShowSubjectPlaceChangeForbiddenHide(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
