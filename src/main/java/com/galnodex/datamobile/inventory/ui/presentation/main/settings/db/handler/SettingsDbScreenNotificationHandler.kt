/*
 * Shows the database screen's notifications through the shared bus: a loading indicator while work
 * runs, then a success snackbar or an error. Every outcome first hides the progress indicator, so
 * the one shown for InProcess goes away however the work ends. The composable helper keeps one
 * handler per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenEvent

/** Shows the progress and the outcome of an export, import or clearing. */
class SettingsDbScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
) {
    suspend fun handle(event: SettingsDbScreenEvent.Notification) {
        when (event) {
            // Only this branch shows progress, and it stays until a success or Failed event
            // arrives.
            SettingsDbScreenEvent.Notification.InProcess ->
                notificationBus.showProgress(ProgressParams(resources.getString(R.string.dialog_loading_message)))
            SettingsDbScreenEvent.Notification.Exported -> done(R.string.state_settings_db_exported)
            SettingsDbScreenEvent.Notification.Imported -> done(R.string.state_settings_db_imported)
            SettingsDbScreenEvent.Notification.Cleared -> done(R.string.state_settings_db_cleared)
            is SettingsDbScreenEvent.Notification.Failed -> {
                // Hidden first, as in done.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Shared by the three successes. For Exported it hides progress and shows the localized
     * exported text as a success snackbar.
     */
    private fun done(message: Int) {
        notificationBus.hideProgress()
        notificationBus.showSnackbar(SnackbarParams.bySuccess(message = resources.getString(message)))
    }
}

@Composable
fun rememberSettingsDbScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
): SettingsDbScreenNotificationHandler = remember { SettingsDbScreenNotificationHandler(notificationBus, resources) }
