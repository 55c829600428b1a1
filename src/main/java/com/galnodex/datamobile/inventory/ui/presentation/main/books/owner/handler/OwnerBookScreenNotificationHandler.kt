/*
 * Turns owner book barcode notifications into calls on the BookBarcodeScanNotificationHandler
 * base, which receives the bus and resources. A lookup shows progress while it runs and hides it
 * when the owner is found. If no owner is found, the owner-specific not-found text is shown. Any
 * other failure is passed to showFailure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.BookBarcodeScanNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenEvent.Notification

/** Progress while a scanned barcode is looked up, then a warning or the error. */
class OwnerBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
) : BookBarcodeScanNotificationHandler(notificationBus, resourcesProvider) {
    suspend fun handle(event: Notification) {
        when (event) {
            // InProcess and Finished form a pair. Finished hides the progress that InProcess
            // showed. OwnerBookViewModelEventHandler sends Finished just before it selects a found
            // owner.
            Notification.BarcodeScan.InProcess -> showSearchProgress()
            Notification.BarcodeScan.Finished -> hideProgress()
            Notification.BarcodeScan.OwnerNotFound -> showNotFound(R.string.notification_books_owner_not_found)
            is Notification.BarcodeScan.Failed -> showFailure(event.failure)
        }
    }
}

/**
 * The handler is created once for each composition and keeps the first bus and provider it was
 * given.
 */
@Composable
fun rememberOwnerBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): OwnerBookScreenNotificationHandler =
    remember { OwnerBookScreenNotificationHandler(notificationBus, resourcesProvider) }
