/*
 * Binds one bottom sheet event and an action handler to the bottom sheet handler, so the pair can
 * run later as a single suspend call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryScreenBottomSheetHandler

internal class SettingsContentScreenBottomSheetAction(
    private val bottomSheetEventHandler: SettingsCategoryScreenBottomSheetHandler,
    private val event: SettingsCategoryScreenEvent.BottomSheet,
    private val actionHandler: SettingsCategoryActionHandler,
) {
    suspend operator fun invoke() {
        // Each call dispatches the same stored event again.
        bottomSheetEventHandler.handle(event, actionHandler)
    }
}
