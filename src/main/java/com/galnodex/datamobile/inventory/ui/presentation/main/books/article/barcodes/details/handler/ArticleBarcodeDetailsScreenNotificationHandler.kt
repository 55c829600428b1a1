/*
 * Turns notification events from the article barcode details screen into visible feedback: a
 * progress indicator with one shared message, error display, and closing the bottom sheet. Each
 * Loading event shows progress through the notification bus, and each finishing event hides it.
 * The save-and-print events go to a private helper. Since handle suspends, callers run it in a
 * coroutine, and a Loading event should be followed by a finishing one so the progress it shows is
 * later hidden.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenEvent

class ArticleBarcodeDetailsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
) {

    /**
     * Dispatches on the event subtype; any subtype not matched here falls to the empty else and
     * changes nothing on screen.
     */
    suspend fun handle(event: ArticleBarcodeDetailsScreenEvent.Notification) {
        when (event) {
            is ArticleBarcodeDetailsScreenEvent.Notification.Failed -> {
                // Progress is hidden before the error is shown, so an indicator opened by an
                // earlier Loading event does not stay up beside the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSave.Completed -> {
                // A plain save completion only hides progress and leaves the bottom sheet open,
                // unlike save-and-print completion.
                notificationBus.hideProgress()
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSave.Loading -> {
                notificationBus.showProgress(
                    params = ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title)
                    )
                )
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded -> {
                notificationBus.hideProgress()
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loading -> {
                notificationBus.showProgress(
                    params = ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title)
                    )
                )
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.BarcodeScan.Completed -> {
                // Scan completion closes the sheet without touching progress, because this handler
                // shows no progress for scans.
                bottomSheetState.hide()
            }

            is ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint -> {
                handleBarcodeSaveAndPrintEvent(event)
            }

            else -> {}
        }
    }

    /**
     * Save-and-print results hide progress and close the bottom sheet. Other subtypes are ignored.
     */
    private suspend fun handleBarcodeSaveAndPrintEvent(event: ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint) {
        when (event) {
            is ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Completed -> {
                notificationBus.hideProgress()
                bottomSheetState.hide()
            }
            // Loading is matched by equality rather than with is, so it is a single value and not
            // a class with fields.
            ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Loading -> {
                notificationBus.showProgress(
                    params = ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title)
                    )
                )
            }
            else -> {}
        }
    }
}
