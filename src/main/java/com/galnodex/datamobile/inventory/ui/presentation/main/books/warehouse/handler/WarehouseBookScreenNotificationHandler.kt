package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreenEvent.Notification

/** Progress while a scanned barcode is looked up, then a warning or the error. */
class WarehouseBookScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    suspend fun handle(event: Notification) {
        when (event) {
            Notification.BarcodeScan.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_books_search_by_barcode))
            )
            Notification.BarcodeScan.Finished -> notificationBus.hideProgress()
            Notification.BarcodeScan.WarehouseNotFound -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(resourcesProvider.getString(R.string.notification_books_warehouse_not_found))
                )
            }
            is Notification.BarcodeScan.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

@Composable
fun rememberWarehouseBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): WarehouseBookScreenNotificationHandler =
    remember { WarehouseBookScreenNotificationHandler(notificationBus, resourcesProvider) }
