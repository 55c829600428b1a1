/*
 * Binds one bottom-sheet screen event to its bottom-sheet handler and the screen's action handler,
 * so that invoking the object from a coroutine dispatches that event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesScreenBottomSheetHandler

internal class BottomSheetEventAction(
    private val bottomSheetEventHandler: SubjectBarcodesScreenBottomSheetHandler,
    private val event: SubjectBarcodesScreenEvent.BottomSheet,
    private val actionHandler: SubjectBarcodesActionHandler
) {
    suspend operator fun invoke() {
        bottomSheetEventHandler.handle(event = event, actionHandler = actionHandler)
    }
}
