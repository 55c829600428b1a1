/*
 * All notifications of the article book screen are handled in one when. The progress indicator
 * shown for scans, image export and unloading stays up until a Finished, ImageExport.Failed or
 * Failed event calls hideProgress.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenEvent.Notification

/**
 * Turns article book notification events into NotificationBus calls: a progress indicator, errors
 * and a success snackbar.
 */
class ArticleBookScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    suspend fun handle(event: Notification) {
        when (event) {
            is Notification.Failed -> hideProgressAndShowError(event.failure)
            // Barcode and RFID scans share the same article search progress message.
            Notification.ScanBarcode.Loading, Notification.ScanRfid.Loading -> showProgress(R.string.dialog_search_article_title)
            Notification.ScanBarcode.Finished, Notification.ScanRfid.Finished, Notification.ImageExport.Finished ->
                notificationBus.hideProgress()
            // Shows the error but does not hide progress itself. Hiding is left to the matching
            // Finished or failure event.
            Notification.ScanBarcode.ArticleNotFound, Notification.ScanRfid.ArticleNotFound ->
                notificationBus.showError(Failure.Feature.Invent.InventArticle.ArticleNotFound)
            Notification.ImageExport.InProcess -> showProgress(R.string.dialog_article_book_export_images_title)
            is Notification.ImageExport.Failed -> hideProgressAndShowError(event.failure)
            // Only Finished or Notification.Failed removes this progress.
            Notification.UnloadUpdatedItems.InProcess -> showProgress(R.string.state_unloading_updated_items_in_process)
            // Progress is hidden before the success snackbar appears.
            Notification.UnloadUpdatedItems.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_unloading_updated_items_finished))
                )
            }
        }
    }

    /**
     * Looks up the string resource each time progress is shown.
     */
    private fun showProgress(@StringRes message: Int) =
        notificationBus.showProgress(ProgressParams(message = resourcesProvider.getString(message)))

    /**
     * Hides progress first and then shows the error. Every failure branch uses this helper.
     */
    private fun hideProgressAndShowError(failure: Failure) {
        notificationBus.hideProgress()
        notificationBus.showError(failure)
    }
}

/**
 * remember has no keys, so the handler keeps the first notificationBus and rp it was given for as
 * long as the composition lives.
 */
@Composable
internal fun rememberArticleBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    rp: ResourcesProvider
) = remember { ArticleBookScreenNotificationHandler(notificationBus, rp) }
