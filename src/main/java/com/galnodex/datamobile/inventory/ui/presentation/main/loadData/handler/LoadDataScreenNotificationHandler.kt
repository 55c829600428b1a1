/*
 * Turns each load-data notification into a power-mode change and a message. The in-process
 * notification stops the device from sleeping. Each of the four endings (with data, empty, failed,
 * canceled) first restores the power-saving mode from settings, then shows a message: a success
 * snackbar, a warning or the failure. The logout notice only shows a warning and leaves the power
 * mode alone. It handles the notifications that LoadDataViewModelEventHandler produces.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenEvent

/**
 * Keeps the device awake while a run goes on and tells the user how it ended.
 */
class LoadDataScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
    private val component: LoadDataScreenComponent,
) {
    suspend fun handle(event: LoadDataScreenEvent.Notification) {
        when (event) {
            // No message here; the no-sleep mode stays until one of the endings below resets it.
            LoadDataScreenEvent.Notification.Loading.InProcess -> component.setNoSleepPowerSavingMode()
            LoadDataScreenEvent.Notification.Loading.Finished.WithSomeData -> {
                // Every ending resets the mode from settings before the message, so the device can
                // sleep again whatever the result was.
                component.setupPowerSavingModeBySettings()
                notificationBus.showSnackbar(SnackbarParams.bySuccess(resources.getString(R.string.state_data_loaded)))
            }

            LoadDataScreenEvent.Notification.Loading.Finished.WithEmptyData -> {
                component.setupPowerSavingModeBySettings()
                notificationBus.showWarning(resources.getString(R.string.state_data_loaded_empty))
            }

            is LoadDataScreenEvent.Notification.Loading.Failed -> {
                component.setupPowerSavingModeBySettings()
                // The raw failure goes to the bus, which builds the error text itself.
                notificationBus.showError(event.failure)
            }

            LoadDataScreenEvent.Notification.Loading.Canceled -> {
                component.setupPowerSavingModeBySettings()
                notificationBus.showWarning(resources.getString(R.string.state_data_loading_canceled))
            }

            // This notice comes with no power-mode change, because it does not end a run.
            LoadDataScreenEvent.Notification.LogoutAfterLoadUsers ->
                notificationBus.showWarning(resources.getString(R.string.state_load_data_logout_after_users))
        }
    }
}

@Composable
fun rememberLoadDataScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
    component: LoadDataScreenComponent,
): LoadDataScreenNotificationHandler = remember {
    LoadDataScreenNotificationHandler(notificationBus, resources, component)
}
