/*
 * Maps each sign-in notification onto calls to the shared NotificationBus, with texts looked up
 * through ResourcesProvider. The Failed and TrialNotActivated branches hide the progress indicator
 * before showing their message, so a progress that InProcess started does not stay on screen. The
 * copy-success branch closes the open bottom sheet before showing its snackbar.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent.Notification

/**
 * Shows the progress and the results of sign-in, licence and cloud requests.
 */
class SignInNotificationEventHandler(
    private val bus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: ContentBottomSheetState,
) {
    suspend fun handle(event: Notification) {
        when (event) {
            // Every InProcess shows the same sign-in progress text, whatever request started it.
            Notification.InProcess -> bus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_sign_in_in_process))
            )

            Notification.Finished -> bus.hideProgress()
            is Notification.Failed -> {
                bus.hideProgress()
                bus.showError(event.failure)
            }

            is Notification.DeviceIdCopied -> {
                bottomSheetState.hide()
                bus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.state_device_id_copied, event.deviceId)
                    )
                )
            }

            // Unlike DeviceIdCopied, this leaves the sheet open and does not touch the progress.
            Notification.DeviceIdNotCopied -> bus.showWarning(resourcesProvider.getString(R.string.error_device_id_not_copied))
            Notification.TrialNotActivated -> {
                bus.hideProgress()
                bus.showWarning(resourcesProvider.getString(R.string.state_trial_license_not_activated))
            }
        }
    }
}

/**
 * Keyless remember: the first bus, resources provider and sheet state are kept for the lifetime of
 * the composition.
 */
@Composable
fun rememberSignInNotificationEventHandler(
    bus: NotificationBus,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: ContentBottomSheetState,
): SignInNotificationEventHandler = remember {
    SignInNotificationEventHandler(bus, resourcesProvider, bottomSheetState)
}
