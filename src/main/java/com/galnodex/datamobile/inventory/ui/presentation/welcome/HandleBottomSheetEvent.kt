/*
 * Forwards a bottom-sheet event, along with the action handler, to the bottom-sheet handler, which
 * decides what the event does; this function adds no logic of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeScreenBottomSheetHandler

internal suspend fun handleBottomSheetEvent(
    bottomSheetEventHandler: WelcomeScreenBottomSheetHandler,
    event: WelcomeScreenEvent.BottomSheet,
    actionHandler: WelcomeActionHandler,
) {
    bottomSheetEventHandler.handle(event, actionHandler)
}
