/*
 * Maps each licence-screen notification onto the shared notification bus, resolving its message
 * text through the resources provider. Every in-process step shows the same progress indicator
 * with one shared message. An outcome that ends a step hides that progress first, then shows a
 * success snackbar, a warning or the carried failure, using the private success and fail helpers
 * for the first and last. The progress shown by an InProcess branch stays up until the same step's
 * outcome, or the final else branch, calls hideProgress. The composable factory keeps one handler
 * per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenEvent.Notification

/**
 * Shows the progress and results of the licence operations; a refusal is shown as the failure it
 * carries.
 */
class LicenseScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * Each branch makes at most two bus calls, and where there are two, hideProgress always comes
     * before the message, so a result is never shown under a still-running progress indicator.
     */
    suspend fun handle(event: Notification) {
        when (event) {
            // Unlike the outcome branches below, this one does not call hideProgress, so any
            // progress already on screen stays visible.
            Notification.LicenseNotInstalled -> notificationBus.showWarning(
                resourcesProvider.getString(R.string.state_license_not_installed)
            )

            // Twelve steps share this one progress message. A new step's InProcess case must be
            // listed here; otherwise it falls to the else branch and only hides progress instead
            // of showing it.
            Notification.ChangeWorkMode.InProcess,
            Notification.ActivateTrial.InProcess,
            Notification.ActivateCloudCertificate.InProcess,
            Notification.BindCloudLicense.InProcess,
            Notification.UnbindCloudLicense.InProcess,
            Notification.SignInCloud.InProcess,
            Notification.RegisterInCloud.InProcess,
            Notification.InitCloudLicense.InProcess,
            Notification.CheckLifetimeLicense.InProcess,
            Notification.SaveSettings.InProcess,
            Notification.ClearDatabaseData.InProcess,
            Notification.DeleteCloudUserAccount.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_cloud_request_in_process))
            )

            // A successful trial activation is reported with a success snackbar rather than a
            // warning.
            Notification.ActivateTrial.Activated -> success(R.string.state_trial_license_activated)
            // A trial refused without a failure object is shown as a warning, not an error. The
            // Failed case below carries a failure and goes to fail instead.
            Notification.ActivateTrial.NotActivated -> {
                notificationBus.hideProgress()
                notificationBus.showWarning(resourcesProvider.getString(R.string.state_trial_license_not_activated))
            }

            // Initializing the cloud licence without a merchant id ends with a warning that the
            // cloud account is not set, and no failure object is involved.
            Notification.InitCloudLicense.EmptyMerchantId -> {
                notificationBus.hideProgress()
                notificationBus.showWarning(resourcesProvider.getString(R.string.error_cloud_account_not_set))
            }

            // A failure to save settings is reported as a plain warning after the progress is
            // closed.
            Notification.SaveSettings.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showWarning(resourcesProvider.getString(R.string.error_settings_not_saved))
            }

            is Notification.CopyToClipboard.Success ->
                success(R.string.state_device_id_copied, event.deviceId)

            // The Success case above goes through success and hides progress. This warning does
            // not, so any progress is left as it is.
            Notification.CopyToClipboard.Failed ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.error_device_id_not_copied))

            is Notification.ChangeWorkMode.Failed -> fail(event.failure)
            is Notification.ActivateTrial.Failed -> fail(event.failure)
            is Notification.ActivateCloudCertificate.Failed -> fail(event.failure)
            is Notification.BindCloudLicense.Failed -> fail(event.failure)
            is Notification.UnbindCloudLicense.Failed -> fail(event.failure)
            is Notification.SignInCloud.Failed -> fail(event.failure)
            is Notification.RegisterInCloud.Failed -> fail(event.failure)
            is Notification.InitCloudLicense.Failed -> fail(event.failure)
            is Notification.CheckLifetimeLicense.Failed -> fail(event.failure)
            is Notification.ClearDatabaseData.Failed -> fail(event.failure)
            is Notification.DeleteCloudUserAccount.Failed -> fail(event.failure)
            // Every other step only ends its progress.
            else -> notificationBus.hideProgress()
        }
    }

    /**
     * Hides progress, then formats the string resource with args and shows it as a success
     * snackbar. For example, the clipboard case passes the device id as the single argument to the
     * copied-id message.
     */
    private fun success(message: Int, vararg args: Any?) {
        notificationBus.hideProgress()
        notificationBus.showSnackbar(SnackbarParams.bySuccess(message = resourcesProvider.getString(message, *args)))
    }

    /**
     * Closes the progress and hands the failure object itself to showError, rather than a string
     * resolved here.
     */
    private fun fail(failure: com.galnodex.datamobile.inventory.core.functional.Failure) {
        notificationBus.hideProgress()
        notificationBus.showError(failure)
    }
}

/**
 * The remember call has no keys, so the handler keeps the bus and the provider from the first
 * composition even if later recompositions pass different ones.
 */
@Composable
fun rememberLicenseScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): LicenseScreenNotificationHandler = remember { LicenseScreenNotificationHandler(notificationBus, resourcesProvider) }
