/*
 * Turns the search's notification events into bus calls: one progress message for both lookups,
 * warnings when nothing is found, and errors.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenEvent

/** Progress while a barcode or an item's tags are looked up; what was not found; failures. */
class SearchRfidScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    suspend fun handle(event: SearchRfidScreenEvent.Notification) {
        when (event) {
            // Barcode lookup and tag lookup share one progress message, and either Finished hides
            // it.
            SearchRfidScreenEvent.Notification.BarcodeScan.InProcess,
            SearchRfidScreenEvent.Notification.RfidSearch.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_search_rfid_data_processing))
            )
            SearchRfidScreenEvent.Notification.BarcodeScan.Finished,
            SearchRfidScreenEvent.Notification.RfidSearch.Finished -> notificationBus.hideProgress()
            is SearchRfidScreenEvent.Notification.BarcodeScan.NoElementsFound -> notificationBus.showWarning(
                resourcesProvider.getString(R.string.notification_search_rfid_nothing_found_by_barcode, event.barcode)
            )
            // This warning means the item was found but has no tag to search for.
            SearchRfidScreenEvent.Notification.RfidSearch.NotFound -> notificationBus.showWarning(
                resourcesProvider.getString(R.string.notification_search_rfid_element_has_no_rfids)
            )
            is SearchRfidScreenEvent.Notification.Failed -> {
                // Progress is hidden before the error is shown, so a failure never leaves the
                // progress indicator up.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * remember has no keys, so the first bus and resources provider are kept for the life of the
 * composition.
 */
@Composable
fun rememberSearchRfidScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): SearchRfidScreenNotificationHandler = remember { SearchRfidScreenNotificationHandler(notificationBus, resourcesProvider) }
