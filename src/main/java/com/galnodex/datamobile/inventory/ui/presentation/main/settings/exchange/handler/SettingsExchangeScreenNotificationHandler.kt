/*
 * Maps each screen notification to a call on the notification bus. The connection check shows a
 * progress indicator and then replaces it with a success snackbar or an error. The Yandex sign-in
 * result and other failures show a snackbar or an error directly. Texts come from the resources
 * provider.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenEvent.Notification

/** Shows the progress and verdict of a connection check, and the outcome of the Yandex sign-in. */
class SettingsExchangeScreenNotificationHandler(
    private val resources: ResourcesProvider,
    private val notificationBus: NotificationBus,
) {
    fun handle(event: Notification) {
        when (event) {
            // The progress stays up until a Success or Failed notification hides it.
            Notification.CheckConnection.InProcess ->
                notificationBus.showProgress(ProgressParams(resources.getString(R.string.state_settings_exchange_check_connection)))
            // Progress is hidden before the result is shown, for success and failure alike.
            Notification.CheckConnection.Success -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(SnackbarParams.bySuccess(resources.getString(R.string.state_settings_exchange_connection_success)))
            }
            is Notification.CheckConnection.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            // This branch and the two failure branches below hide no progress.
            Notification.YandexDiskTokenReceived ->
                notificationBus.showSnackbar(SnackbarParams.bySuccess(resources.getString(R.string.state_settings_exchange_yandex_disk_token_received)))
            is Notification.YandexDiskAuth.Failed -> notificationBus.showError(event.failure)
            is Notification.Fail -> notificationBus.showError(event.failure)
        }
    }
}

/**
 * Built once per composition; later arguments are ignored.
 */
@Composable
fun rememberSettingsExchangeScreenNotificationHandler(
    resources: ResourcesProvider,
    notificationBus: NotificationBus,
): SettingsExchangeScreenNotificationHandler = remember { SettingsExchangeScreenNotificationHandler(resources, notificationBus) }
