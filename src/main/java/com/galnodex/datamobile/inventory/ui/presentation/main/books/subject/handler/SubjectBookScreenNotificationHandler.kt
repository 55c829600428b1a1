/*
 * Turns notification events from the subject book screen into calls on the shared NotificationBus.
 * Each event family is handled by its own private method. A starting or in-process event shows a
 * progress indicator with a message from the resources provider, and a finished event hides it.
 * Errors and the final success snackbar are also sent through the bus.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenEvent

internal class SubjectBookScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    suspend fun handle(event: SubjectBookScreenEvent.Notification) {
        when (event) {
            is SubjectBookScreenEvent.Notification.Failed -> {
                // Progress is hidden before the error is shown, so an indicator left open by an
                // earlier loading event does not stay over the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is SubjectBookScreenEvent.Notification.ScanBarcode -> {
                // Barcode and RFID scans are handled the same way and share the same search
                // message.
                handleScanBarcodeNotificationEvent(event)
            }

            is SubjectBookScreenEvent.Notification.ScanRfid -> {
                handleScanRfidNotificationEvent(event)
            }

            is SubjectBookScreenEvent.Notification.ImageExport -> {
                handleImageExportNotificationEvent(event)
            }

            is SubjectBookScreenEvent.Notification.UnloadUpdatedItems -> {
                handleUnloadUpdatedItemsNotificationEvent(event)
            }
        }
    }


    // Обработчик события сканирования штрихкодом
    private suspend fun handleScanBarcodeNotificationEvent(event: SubjectBookScreenEvent.Notification.ScanBarcode) {
        when (event) {
            SubjectBookScreenEvent.Notification.ScanBarcode.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_search_subject_title),
                    )
                )
            }

            SubjectBookScreenEvent.Notification.ScanBarcode.Finished -> {
                notificationBus.hideProgress()
            }

            // The error is a fixed subject-not-found failure, not one carried by the event. This
            // branch does not touch the progress indicator.
            SubjectBookScreenEvent.Notification.ScanBarcode.SubjectNotFound -> {
                notificationBus.showError(Failure.Feature.Invent.InventSubject.SubjectNotFound)
            }
        }
    }

    // Обработчик события сканирования протоколом RFID
    private suspend fun handleScanRfidNotificationEvent(event: SubjectBookScreenEvent.Notification.ScanRfid) {

        when (event) {
            SubjectBookScreenEvent.Notification.ScanRfid.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_search_subject_title),
                    )
                )
            }

            SubjectBookScreenEvent.Notification.ScanRfid.Finished -> {
                notificationBus.hideProgress()
            }

            // Same as for barcodes: a fixed failure is shown and the progress indicator is left as
            // it is.
            SubjectBookScreenEvent.Notification.ScanRfid.SubjectNotFound -> {
                notificationBus.showError(Failure.Feature.Invent.InventSubject.SubjectNotFound)
            }
        }
    }

    // Обработчик события экспорта изображений
    private suspend fun handleImageExportNotificationEvent(event: SubjectBookScreenEvent.Notification.ImageExport) {
        when (event) {
            // Uses the same title as the export confirmation sheet, so the progress message
            // matches the question the user just confirmed.
            SubjectBookScreenEvent.Notification.ImageExport.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_subject_book_export_images_title),
                    )
                )
            }

            SubjectBookScreenEvent.Notification.ImageExport.Finished -> {
                notificationBus.hideProgress()
            }

            is SubjectBookScreenEvent.Notification.ImageExport.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    // Обработчик события выгрузки измененных элементов
    private suspend fun handleUnloadUpdatedItemsNotificationEvent(event: SubjectBookScreenEvent.Notification.UnloadUpdatedItems) {
        when (event) {
            SubjectBookScreenEvent.Notification.UnloadUpdatedItems.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_unloading_updated_items_in_process),
                    )
                )
            }

            // Progress is hidden before the success snackbar is shown. No failure branch exists in
            // this family; only these two states are handled.
            SubjectBookScreenEvent.Notification.UnloadUpdatedItems.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_unloading_updated_items_finished))
                )
            }
        }
    }
}
