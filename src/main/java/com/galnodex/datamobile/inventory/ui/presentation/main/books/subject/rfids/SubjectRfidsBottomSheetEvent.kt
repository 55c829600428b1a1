/*
 * Forwards a bottom-sheet event to the bottom-sheet handler together with the action handler, and
 * suspends until that handler's handle call returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsScreenBottomSheetHandler

suspend fun handleBottomSheetEvent(
    bottomSheetHandler: SubjectRfidsScreenBottomSheetHandler,
    event: SubjectRfidsScreenEvent.BottomSheet,
    actionHandler: SubjectRfidsActionHandler
) {
    bottomSheetHandler.handle(
        event = event,
        actionHandler = actionHandler
    )
}
