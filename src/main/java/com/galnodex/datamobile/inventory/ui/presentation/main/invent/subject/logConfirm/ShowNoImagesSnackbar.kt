/*
 * Posts a warning snackbar with the no-images message to the notification bus, resolving the text
 * through ResourcesProvider on each call. invoke suspends, so it must be called from a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

class ShowNoImagesSnackbar(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    suspend operator fun invoke() {
        notificationBus.showSnackbar(
            SnackbarParams.byWarning(resourcesProvider.getString(R.string.notification_no_images))
        )
    }
}
