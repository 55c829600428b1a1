/*
 * Turns activity-wide events into settings category screen actions. A barcode scanner connection,
 * or an RFID status change to Connected or Disconnected, reloads settings using the current search
 * text. A language change reloads settings and sets the toolbar title again. Every other event is
 * ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsContentScreenActivityEventCollector(
    private val actionHandler: SettingsCategoryActionHandler,
    private val screenState: SettingsCategoryScreenStateImpl,
    private val toolbarState: AppToolbarState,
    private val resourcesProvider: ResourcesProvider,
) : FlowCollector<ActivityEvent> {

    override suspend fun emit(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.BarcodeScannerConnected -> {
                // The search value is read when the event arrives, so the load uses whatever text
                // is in the search field at that moment.
                actionHandler.handle(
                    SettingsCategoryScreenAction.LoadSettings(
                        screenState.searchValue.value
                    )
                )
            }

            is ActivityEvent.LanguageChanged -> {
                actionHandler.handle(SettingsCategoryScreenAction.ReloadSettings)
                // The title string is fetched again after the language change instead of being
                // kept from before.
                toolbarState.title =
                    resourcesProvider.getString(R.string.title_settings_language_category_item)
            }

            is ActivityEvent.Rfid.StatusChanged -> {
                // Only these two statuses lead to a load; any other RfidDeviceStatus value does
                // nothing.
                if (event.status in arrayOf(RfidDeviceStatus.Connected, RfidDeviceStatus.Disconnected)) {
                    actionHandler.handle(
                        SettingsCategoryScreenAction.LoadSettings(
                            screenState.searchValue.value
                        )
                    )
                }
            }

            else -> {}
        }
    }
}
