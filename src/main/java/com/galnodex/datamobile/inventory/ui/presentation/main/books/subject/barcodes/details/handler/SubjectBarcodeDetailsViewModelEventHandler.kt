/*
 * Turns view-model events for the subject barcode details screen into changes to the shared screen
 * state, screen actions and notifications. The handler dispatches on the event type in handle, and
 * save-and-print events are passed to a private helper. The only state it keeps is the screen
 * state it is given. The save-and-print Saved branch later reads the barcode back from that state.
 * Each callback is awaited before the next step runs, and event types not matched are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModel

/**
 * Keeps only the screen state, while the callbacks are supplied on each call, so one instance can
 * handle every event the screen receives.
 */
class SubjectBarcodeDetailsViewModelEventHandler(
    private val screenState: SubjectBarcodeDetailsScreenState
) {

    /**
     * Suspends until every callback invoked for the event has returned, so the caller sees state
     * updates and notifications in the order written here.
     */
    suspend fun handle(
        event: SubjectBarcodeDetailsViewModel.Event,
        onScreenAction: suspend (SubjectBarcodeDetailsScreenAction) -> Unit,
        onNotificationEvent: suspend (SubjectBarcodeDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is SubjectBarcodeDetailsViewModel.Event.LoadBarcode.Failed -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.LoadBarcode.Loaded -> {
                // The loaded barcode is unwrapped through value, while scanned data is stored as
                // it arrives.
                screenState.updateBarcode(event.barcode.value)
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.LoadBarcode.InProcess -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loading
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.LoadBarcode.NotFound -> {
                // A missing barcode is not treated as an error: the field is reset to empty text
                // and the same Loaded notification as a successful load is sent.
                screenState.updateBarcode("")
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.Save.Failed -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.Save.InProcess -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSave.Loading
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.Save.Saved -> {
                // Here navigation is requested before the Completed notification, the reverse of
                // the save-and-print path.
                onScreenAction.invoke(SubjectBarcodeDetailsScreenAction.NavigateBack)
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSave.Completed
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.BarcodeScan.BarcodeData -> {
                screenState.updateBarcode(event.barcode)
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.BarcodeScan.Completed
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint -> {
                handleBarcodeSaveAndPrintEvent(
                    event = event,
                    onScreenAction = onScreenAction,
                    onNotificationEvent = onNotificationEvent,
                )
            }

            // Other events need no handling here
            else -> Unit
        }
    }

    /**
     * Covers the Failed, InProcess and Saved cases of save-and-print, so any new case needs a
     * branch here.
     */
    private suspend fun handleBarcodeSaveAndPrintEvent(
        event: SubjectBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint,
        onScreenAction: suspend (SubjectBarcodeDetailsScreenAction) -> Unit,
        onNotificationEvent: suspend (SubjectBarcodeDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is SubjectBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.Failed -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            // Matched by equality rather than by type, so InProcess is a single object.
            SubjectBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.InProcess -> {
                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Loading
                )
            }

            is SubjectBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.Saved -> {
                val subjectId = event.subjectId

                onNotificationEvent(
                    SubjectBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Completed(
                        subjectId = subjectId
                    )
                )

                // Read only after the notification callback returns. A null barcode becomes empty
                // text through orEmpty, so the print action always receives a non-null value.
                val barcode = screenState.editingBarcode
                onScreenAction(
                    SubjectBarcodeDetailsScreenAction.NavigateBackWithPrint(
                        subjectId = subjectId,
                        barcode = barcode.orEmpty()
                    )
                )
            }
        }
    }
}
