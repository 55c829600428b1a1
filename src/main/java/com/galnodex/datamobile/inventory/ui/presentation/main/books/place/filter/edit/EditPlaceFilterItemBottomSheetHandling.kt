/*
 * Passes a bottom-sheet screen event to the bottom-sheet handler along with the action handler,
 * and adds no logic of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemScreenBottomSheetHandler

private suspend fun handleBottomSheet(
    bottomSheetEventHandler: EditPlaceFilterItemScreenBottomSheetHandler,
    screenEvent: EditPlaceFilterItemScreenEvent.BottomSheet,
    actionHandler: EditPlaceFilterItemActionHandler
) {
    // The call suspends until the bottom-sheet handler returns.
    bottomSheetEventHandler.handle(screenEvent, actionHandler)
}
