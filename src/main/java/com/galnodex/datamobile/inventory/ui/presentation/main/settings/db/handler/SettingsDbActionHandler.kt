/*
 * Routes screen actions to three targets: database work and path lookup go to the view model,
 * logout goes to the activity event bus, and selection or confirmation steps go to the
 * onRequestBottomSheet callback. The callback also receives this handler itself, so the caller can
 * dispatch further actions through the same instance.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel

class SettingsDbActionHandler(
    private val viewModel: SettingsDbViewModel,
    private val activityEventBus: ActivityEventBus,
    private val onRequestBottomSheet: (SettingsDbActionHandler, SettingsDbScreenEvent.BottomSheet) -> Unit
) : ScreenActionHandler<SettingsDbScreenAction> {

    override fun handle(action: SettingsDbScreenAction) {
        when (action) {
            is SettingsDbScreenAction.InitFileOutPath -> viewModel.initFileOutPath()
            is SettingsDbScreenAction.LogoutUser -> activityEventBus.sendEvent(ActivityEvent.LogoutUser)
            is SettingsDbScreenAction.SelectDbElementsToClear -> {
                // Requests only the selection sheet; no clearing starts until a ClearDbElements
                // action arrives.
                onRequestBottomSheet(this, SettingsDbScreenEvent.BottomSheet.SelectElementsToClear)
            }

            is SettingsDbScreenAction.ShowConfirmExportDb -> {
                // Export and import are confirmed in a sheet first; the ExportDb and ImportDb
                // branches below start the actual work.
                onRequestBottomSheet(this, SettingsDbScreenEvent.BottomSheet.ShowConfirmExportDb)
            }

            is SettingsDbScreenAction.ShowConfirmImportDb -> {
                onRequestBottomSheet(this, SettingsDbScreenEvent.BottomSheet.ShowConfirmImportDb)
            }

            is SettingsDbScreenAction.ExportDb -> viewModel.exportDatabase()
            is SettingsDbScreenAction.ImportDb -> viewModel.importDatabase()
            is SettingsDbScreenAction.ClearDbElements -> viewModel.clearDatabase(action.elements)
        }
    }

}
