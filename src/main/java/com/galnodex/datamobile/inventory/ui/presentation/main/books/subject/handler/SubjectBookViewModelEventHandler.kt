/*
 * Turns subject book view model events into screen actions, direct updates of the shared screen
 * state, or notification events. handle is the single entry point. Found-subject results from
 * barcode or RFID scans become navigation or a selection list. Filter events write into
 * SubjectBookScreenState. The remaining events go to private helpers, one per event group, which
 * map each event to a SubjectBookScreenEvent.Notification subtype. Apart from the screen state it
 * is built with, the handler keeps no state; the caller decides what the callbacks do with actions
 * and notifications.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookViewModel

/** Обработчик событий [SubjectBookViewModel.Event] для [SubjectBookScreen]. */
internal class SubjectBookViewModelEventHandler(
    private val screenState: SubjectBookScreenState
) {
    /**
     * Each branch awaits the suspend callback it calls, so the caller's event collection waits
     * until that action or notification has been delivered.
     */
    suspend fun handle(
        event: SubjectBookViewModel.Event,
        onScreenAction: suspend (SubjectBookScreenAction) -> Unit,
        onNotificationEvent: suspend (SubjectBookScreenEvent.Notification) -> Unit
    ) {
        // Branch order matters because when takes the first match. The ManySubjectsFound and
        // OneSubjectFound subtypes must stay above the general ScanBarcode and ScanRfid branches,
        // or found subjects would fall into the scan helpers and produce no action.
        when (event) {
            is SubjectBookViewModel.Event.ScanBarcode.ManySubjectsFound -> {
                // The ManySubjectsFound list is passed to ShowSelectSubjectsForOpen as is, while a
                // single match navigates straight to the card by subject id.
                onScreenAction(SubjectBookScreenAction.ShowSelectSubjectsForOpen(event.subjects))
            }

            is SubjectBookViewModel.Event.ScanBarcode.OneSubjectFound -> {
                onScreenAction(SubjectBookScreenAction.NavigateToSubjectCard(event.subject.id))
            }

            is SubjectBookViewModel.Event.ScanRfid.ManySubjectsFound -> {
                onScreenAction(SubjectBookScreenAction.ShowSelectSubjectsForOpen(event.subjects))
            }

            is SubjectBookViewModel.Event.ScanRfid.OneSubjectFound -> {
                onScreenAction(SubjectBookScreenAction.NavigateToSubjectCard(event.subject.id))
            }

            is SubjectBookViewModel.Event.FilterChanged -> {
                // Filter events skip both callbacks and change screenState directly.
                screenState.updateFilter(event.filter)
            }

            is SubjectBookViewModel.Event.FilterItemsChanged -> {
                screenState.updateFilterItems(event.filterItems)
            }

            is SubjectBookViewModel.Event.Failed -> {
                // The failure object is carried unchanged inside the notification.
                onNotificationEvent(SubjectBookScreenEvent.Notification.Failed(event.failure))
            }

            is SubjectBookViewModel.Event.ScanBarcode -> {
                handleScanBarcodeEvent(event, onNotificationEvent)
            }

            is SubjectBookViewModel.Event.ScanRfid -> {
                handleScanRfidEvent(event, onNotificationEvent)
            }

            is SubjectBookViewModel.Event.ImageExport -> {
                handleImageExportEvent(event, onNotificationEvent)
            }

            is SubjectBookViewModel.Event.UnloadUpdatedItems -> {
                handleUnloadUpdatedItemsEvent(event, onNotificationEvent)
            }
        }
    }

    /**
     * Maps scan progress events to notifications; here InProcess becomes the Loading notification,
     * so the names differ between the two types.
     */
    private suspend fun handleScanBarcodeEvent(
        event: SubjectBookViewModel.Event.ScanBarcode,
        onNotificationEvent: suspend (SubjectBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            SubjectBookViewModel.Event.ScanBarcode.SubjectNotFound -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanBarcode.SubjectNotFound)
            }

            SubjectBookViewModel.Event.ScanBarcode.InProcess -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanBarcode.Loading)
            }

            SubjectBookViewModel.Event.ScanBarcode.Finished -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanBarcode.Finished)
            }

            is SubjectBookViewModel.Event.ScanBarcode.ManySubjectsFound -> {
            }

            is SubjectBookViewModel.Event.ScanBarcode.OneSubjectFound -> {
            }
        }
    }

    /**
     * Follows the barcode mapping for RFID scans, with InProcess likewise turned into Loading.
     */
    private suspend fun handleScanRfidEvent(
        event: SubjectBookViewModel.Event.ScanRfid,
        onNotificationEvent: suspend (SubjectBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            SubjectBookViewModel.Event.ScanRfid.SubjectNotFound -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanRfid.SubjectNotFound)
            }

            SubjectBookViewModel.Event.ScanRfid.InProcess -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanRfid.Loading)
            }

            SubjectBookViewModel.Event.ScanRfid.Finished -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ScanRfid.Finished)
            }

            is SubjectBookViewModel.Event.ScanRfid.ManySubjectsFound -> {
            }

            is SubjectBookViewModel.Event.ScanRfid.OneSubjectFound -> {
            }
        }
    }

    /**
     * Unlike the scan helpers, image export keeps the InProcess name and passes its own failure
     * into the notification.
     */
    private suspend fun handleImageExportEvent(
        event: SubjectBookViewModel.Event.ImageExport,
        onNotificationEvent: suspend (SubjectBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            SubjectBookViewModel.Event.ImageExport.Finished -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ImageExport.Finished)
            }

            is SubjectBookViewModel.Event.ImageExport.Failed -> {
                onNotificationEvent(
                    SubjectBookScreenEvent.Notification.ImageExport.Failed(
                        event.failure
                    )
                )
            }

            SubjectBookViewModel.Event.ImageExport.InProcess -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.ImageExport.InProcess)
            }
        }
    }

    /**
     * The start and finish of unloading updated items each map to the notification of the same
     * name; this path reports no failure.
     */
    private suspend fun handleUnloadUpdatedItemsEvent(
        event: SubjectBookViewModel.Event.UnloadUpdatedItems,
        onNotificationEvent: suspend (SubjectBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            SubjectBookViewModel.Event.UnloadUpdatedItems.InProcess -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.UnloadUpdatedItems.InProcess)
            }

            SubjectBookViewModel.Event.UnloadUpdatedItems.Finished -> {
                onNotificationEvent(SubjectBookScreenEvent.Notification.UnloadUpdatedItems.Finished)
            }
        }
    }
}
