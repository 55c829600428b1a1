/*
 * Turns each welcome-screen notification into calls on the shared NotificationBus. A cloud request
 * in progress gets a progress overlay, and its outcome removes the overlay and shows a snackbar, a
 * warning or an error. The texts are read from ResourcesProvider at the moment of each call. The
 * composable factory below keeps one handler across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenEvent

/**
 * Shows the progress and results of the cloud sign-in and trial registration.
 */
class WelcomeScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * Every outcome branch hides the progress before showing its message, so the overlay from
     * InProcess never stays over a result; Finished only hides it.
     */
    suspend fun handle(event: WelcomeScreenEvent.Notification) {
        when (event) {
            WelcomeScreenEvent.Notification.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_cloud_request_in_process))
            )

            WelcomeScreenEvent.Notification.Finished -> notificationBus.hideProgress()
            WelcomeScreenEvent.Notification.TrialActivated -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(message = resourcesProvider.getString(R.string.state_trial_license_activated))
                )
            }

            WelcomeScreenEvent.Notification.TrialNotActivated -> {
                notificationBus.hideProgress()
                notificationBus.showWarning(resourcesProvider.getString(R.string.state_trial_license_not_activated))
            }

            is WelcomeScreenEvent.Notification.Failed -> {
                notificationBus.hideProgress()
                // The failure object is handed to the bus unchanged.
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * remember has no keys, so the handler built in the first composition is kept with the bus and
 * provider it got then, even if later recompositions pass other instances.
 */
@Composable
fun rememberWelcomeScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): WelcomeScreenNotificationHandler = remember {
    WelcomeScreenNotificationHandler(notificationBus, resourcesProvider)
}
