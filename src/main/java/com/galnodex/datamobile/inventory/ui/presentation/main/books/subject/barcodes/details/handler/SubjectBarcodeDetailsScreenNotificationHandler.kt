/*
 * Turns notification events from the subject barcode details screen into UI effects: showing or
 * hiding a shared progress indicator, reporting failures and hiding the bottom sheet. The public
 * handle method dispatches on the event type and passes save-and-print events to a private method
 * for a second dispatch. Each Loading variant shows progress with the same localized message, and
 * each Completed or Loaded variant that hides progress expects a loading event to have shown it
 * first.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenEvent

class SubjectBarcodeDetailsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
) {
    /**
     * The first branch whose type matches runs, and any other Notification subtype falls through
     * to else and has no effect.
     */
    suspend fun handle(event: SubjectBarcodeDetailsScreenEvent.Notification) {
        when (event) {
            is SubjectBarcodeDetailsScreenEvent.Notification.Failed -> {
                // Progress is cleared before the error is shown, so a failure during a loading
                // phase does not leave the indicator on screen.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSave.Completed -> {
                notificationBus.hideProgress()
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSave.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title),
                    )
                )
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded -> {
                notificationBus.hideProgress()
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title),
                    )
                )
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.BarcodeScan.Completed -> {
                // A finished scan only closes the bottom sheet and leaves the progress indicator
                // as it is.
                bottomSheetState.hide()
            }

            is SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint -> {
                handleBarcodeSaveAndPrintEvent(event)
            }

            else -> Unit
        }
    }

    private suspend fun handleBarcodeSaveAndPrintEvent(
        event: SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint
    ) {
        // Completed is matched by type and Loading by equality, so Loading is compared as a single
        // instance; any other variant is ignored.
        when (event) {
            is SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Completed -> {
                notificationBus.hideProgress()
                bottomSheetState.hide()
            }

            SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title),
                    )
                )
            }

            else -> Unit
        }
    }
}
