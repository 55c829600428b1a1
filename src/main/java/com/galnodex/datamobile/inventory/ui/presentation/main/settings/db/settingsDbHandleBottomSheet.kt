/*
 * Forwards a bottom-sheet event to its handler and passes the action handler along, so the
 * bottom-sheet logic can trigger screen actions; it suspends for as long as that handler's handle
 * call does.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbScreenBottomSheetHandler

internal suspend fun settingsDbHandleBottomSheet(
    bottomSheetEventHandler: SettingsDbScreenBottomSheetHandler,
    event: SettingsDbScreenEvent.BottomSheet,
    actionHandler: SettingsDbActionHandler
) {
    bottomSheetEventHandler.handle(
        event = event,
        handleAction = actionHandler
    )
}
