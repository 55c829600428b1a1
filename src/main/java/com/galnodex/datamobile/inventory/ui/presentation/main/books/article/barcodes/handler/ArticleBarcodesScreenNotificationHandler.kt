/*
 * Maps the barcode screen's notification events onto NotificationBus calls. While a delete runs, a
 * progress indicator shows the operations title, and the indicator is removed when the delete
 * ends. Any failure shows an error. The handler keeps no state of its own, and the bus owns what
 * appears on screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenEvent.Notification

/** Shows progress while a barcode is deleted, and hides it when the deletion ends or fails. */
class ArticleBarcodesScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    suspend fun handle(event: Notification) {
        when (event) {
            is Notification.BarcodeDeleteLoading -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title))
            )
            is Notification.BarcodeDeleted -> notificationBus.hideProgress()
            is Notification.Failed -> {
                // Progress is hidden first because a failure can end a delete whose progress
                // indicator is still up.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * remember has no keys, so the bus and provider from the first composition are kept for its
 * lifetime.
 */
@Composable
fun rememberArticleBarcodesScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): ArticleBarcodesScreenNotificationHandler = remember {
    ArticleBarcodesScreenNotificationHandler(notificationBus, resourcesProvider)
}
