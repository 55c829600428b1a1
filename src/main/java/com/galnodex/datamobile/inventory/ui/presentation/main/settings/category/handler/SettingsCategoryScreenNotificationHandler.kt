/*
 * Maps settings category notification events to the shared notification bus. A failure is shown as
 * an error with its own failure value. The lack of paired Bluetooth devices is shown as a warning
 * with a localized text. The composable helper keeps one handler per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenEvent

/** Shows what went wrong while loading the Bluetooth devices of the settings. */
class SettingsCategoryScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
) {
    suspend fun handle(event: SettingsCategoryScreenEvent.Notification) {
        when (event) {
            is SettingsCategoryScreenEvent.Notification.Failed -> notificationBus.showError(event.failure)
            SettingsCategoryScreenEvent.Notification.NoPairedBluetoothDevices ->
                notificationBus.showWarning(resources.getString(R.string.error_settings_no_paired_bluetooth_devices))
        }
    }
}

@Composable
fun rememberSettingsCategoryScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
): SettingsCategoryScreenNotificationHandler = remember {
    // No keys, so the bus and resources of the first call are kept.
    SettingsCategoryScreenNotificationHandler(notificationBus, resources)
}
