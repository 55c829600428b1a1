/*
 * Translates SubjectBarcodesViewModel events into effects on the barcode screen. List-loading
 * events update SubjectBarcodesScreenState directly, deleting events and failures are forwarded
 * through the suspending notification callback, and a scanned barcode is sent back as a screen
 * action. handle waits for the notification callback but calls the action callback without
 * suspending.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModel.Event

/**
 * Receiving events change the screen state; deleting events become notifications; a scanned
 * barcode opens the form to add it.
 */
class SubjectBarcodesViewModelEventHandler(private val state: SubjectBarcodesScreenState) {

    suspend fun handle(
        event: Event,
        actionCallback: (SubjectBarcodesScreenAction) -> Unit,
        notificationCallback: suspend (SubjectBarcodesScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            Event.BarcodeReceiving.InProcess -> state.setLoadingContentState()
            is Event.BarcodeReceiving.Barcodes -> {
                // The list is replaced before switching to the usual content, so the content
                // switches back only once the new list is in place.
                state.updateBarcodes(event.barcodes)
                state.setUsualContentState()
            }
            is Event.BarcodeReceiving.Failed -> {
                // A load failure also ends loading, so the screen leaves the loading state before
                // the error is shown.
                state.setUsualContentState()
                notificationCallback(SubjectBarcodesScreenEvent.Notification.Failed(event.failure))
            }
            is Event.BarcodeDeleting.InProcess ->
                notificationCallback(SubjectBarcodesScreenEvent.Notification.BarcodeDeleteLoading(event.barcode))
            is Event.BarcodeDeleting.Deleted ->
                notificationCallback(SubjectBarcodesScreenEvent.Notification.BarcodeDeleted(event.barcode))
            is Event.BarcodeDeleting.Failed ->
                notificationCallback(SubjectBarcodesScreenEvent.Notification.Failed(event.failure))
            is Event.BarcodeScan.BarcodeData ->
                actionCallback(SubjectBarcodesScreenAction.OpenBarcodeForCreate(event.barcode))
        }
    }
}

@Composable
fun rememberSubjectBarcodesViewModelEventHandler(state: SubjectBarcodesScreenState): SubjectBarcodesViewModelEventHandler =
    remember { SubjectBarcodesViewModelEventHandler(state) }
