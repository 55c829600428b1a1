package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryScreenBottomSheetHandler

/** Shows the sheet [event] asks for; the choices made in it come back through [actionHandler]. */
internal suspend fun handleBottomSheetEvent(
    handler: SettingsCategoryScreenBottomSheetHandler,
    event: SettingsCategoryScreenEvent.BottomSheet,
    actionHandler: SettingsCategoryActionHandler,
) {
    SettingsContentScreenBottomSheetAction(handler, event, actionHandler)()
}
