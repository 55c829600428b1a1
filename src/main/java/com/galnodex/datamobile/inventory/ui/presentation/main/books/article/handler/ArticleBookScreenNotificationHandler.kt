package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenEvent

/**
 * Turns subject book notification events into NotificationBus calls: a progress indicator, errors
 * and a success snackbar.
 */
class ArticleBookScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    suspend fun handle(event: ArticleBookScreenEvent.Notification) {
        when (event) {
            is ArticleBookScreenEvent.Notification.Failed -> {
                // A failure can come while progress is on screen, so the progress is hidden before
                // the error is shown.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is ArticleBookScreenEvent.Notification.ScanBarcode -> {
                handleScanBarcodeNotificationEvent(event)
            }

            is ArticleBookScreenEvent.Notification.ScanRfid -> {
                handleScanRfidNotificationEvent(event)
            }

            is ArticleBookScreenEvent.Notification.ImageExport -> {
                handleImageExportNotificationEvent(event)
            }

            is ArticleBookScreenEvent.Notification.UnloadUpdatedItems -> {
                handleUnloadUpdatedItemsNotificationEvent(event)
            }
        }
    }


    // Обработчик события сканирования штрихкодом
    private suspend fun handleScanBarcodeNotificationEvent(event: ArticleBookScreenEvent.Notification.ScanBarcode) {
        when (event) {
            // Barcode and RFID searches show the same progress message.
            ArticleBookScreenEvent.Notification.ScanBarcode.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_search_article_title),
                    )
                )
            }

            ArticleBookScreenEvent.Notification.ScanBarcode.Finished -> {
                notificationBus.hideProgress()
            }

            // This does not hide progress. Only Finished (or Notification.Failed) clears the
            // indicator that Loading showed.
            ArticleBookScreenEvent.Notification.ScanBarcode.ArticleNotFound -> {
                notificationBus.showError(Failure.Feature.Invent.InventArticle.ArticleNotFound)
            }
        }
    }

    // Обработчик события сканирования протоколом RFID
    private suspend fun handleScanRfidNotificationEvent(event: ArticleBookScreenEvent.Notification.ScanRfid) {

        when (event) {
            ArticleBookScreenEvent.Notification.ScanRfid.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_search_article_title),
                    )
                )
            }

            ArticleBookScreenEvent.Notification.ScanRfid.Finished -> {
                notificationBus.hideProgress()
            }

            // As with barcode scanning, the progress shown by Loading stays until Finished or
            // Notification.Failed.
            ArticleBookScreenEvent.Notification.ScanRfid.ArticleNotFound -> {
                notificationBus.showError(Failure.Feature.Invent.InventArticle.ArticleNotFound)
            }
        }
    }

    // Обработчик события экспорта изображений
    private suspend fun handleImageExportNotificationEvent(event: ArticleBookScreenEvent.Notification.ImageExport) {
        when (event) {
            ArticleBookScreenEvent.Notification.ImageExport.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_article_book_export_images_title),
                    )
                )
            }

            ArticleBookScreenEvent.Notification.ImageExport.Finished -> {
                notificationBus.hideProgress()
            }

            is ArticleBookScreenEvent.Notification.ImageExport.Failed -> {
                // The progress shown by InProcess is removed before the error so that it does not
                // stay over the message.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    // Обработчик события выгрузки измененных элементов
    private suspend fun handleUnloadUpdatedItemsNotificationEvent(event: ArticleBookScreenEvent.Notification.UnloadUpdatedItems) {
        when (event) {
            // This group has no failure case of its own. Only Finished or Notification.Failed
            // removes this progress.
            ArticleBookScreenEvent.Notification.UnloadUpdatedItems.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_unloading_updated_items_in_process),
                    )
                )
            }

            ArticleBookScreenEvent.Notification.UnloadUpdatedItems.Finished -> {
                // The progress is hidden before the success snackbar, so the indicator is gone
                // when the result is reported.
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_unloading_updated_items_finished))
                )
            }
        }
    }
}

@Composable
internal fun rememberArticleBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    rp: ResourcesProvider
) = remember { ArticleBookScreenNotificationHandler(notificationBus, rp) }
