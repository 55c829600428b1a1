/*
 * Holds one bottom sheet event together with the handlers it needs, so calling the object later
 * runs the bottom sheet handler on that event with the same action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookScreenBottomSheetHandler

private class BottomSheetEventAction(
    private val bottomSheetEventHandler: SubjectBookScreenBottomSheetHandler,
    private val event: SubjectBookScreenEvent.BottomSheet,
    private val actionHandler: SubjectBookActionHandler
) {
    suspend operator fun invoke() {
        bottomSheetEventHandler.handle(
            event,
            actionHandler
        )
    }
}
