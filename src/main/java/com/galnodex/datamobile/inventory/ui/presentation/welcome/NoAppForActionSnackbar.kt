/*
 * Shows a warning snackbar through the notification bus. Its message is the string resource
 * error_no_app_for_action_title, resolved to the current locale by the resources provider.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

internal suspend fun showNoAppForActionSnackbar(notificationBus: NotificationBus, resources: ResourcesProvider) {
    notificationBus.showSnackbar(
        SnackbarParams.byWarning(
            message = resources.getString(R.string.error_no_app_for_action_title),
        )
    )
}
