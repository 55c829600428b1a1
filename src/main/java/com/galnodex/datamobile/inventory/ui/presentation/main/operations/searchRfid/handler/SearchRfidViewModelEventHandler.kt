/*
 * Dispatches each event of the RFID search view model to one of three outlets: a write to the
 * shared SearchRfidScreenState, a screen action passed to actionHandle, or a notification passed
 * to the suspending notificationHandle. Book-loading and found-element events write into the
 * state. Progress, not-found and failure events become notifications. Events that need the user to
 * pick among several elements or RFIDs become actions. The handler keeps nothing but the state it
 * was built with, and rememberSearchRfidViewModelEventHandler keeps one handler per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModel

/**
 * Turns the view model's events into the screen's state, the questions it asks ([actionHandle])
 * and the notifications it shows ([notificationHandle]).
 */
class SearchRfidViewModelEventHandler(
    private val state: SearchRfidScreenState,
) {
    /**
     * Only the notification branches can suspend, because notificationHandle is a suspend lambda.
     * The state and action branches return at once, since actionHandle is a plain function.
     */
    suspend fun handle(
        event: SearchRfidViewModel.Event,
        actionHandle: (SearchRfidScreenAction) -> Unit,
        notificationHandle: suspend (SearchRfidScreenEvent.Notification) -> Unit,
    ) {
        // Barcode-scan failures and general view model failures both end in the same
        // Notification.Failed, so the screen cannot tell them apart by notification type.
        when (event) {
            is SearchRfidViewModel.Event.BooksLoaded.BookExists ->
                state.updateBooksExist(event.isSubjectsExists, event.isArticlesExists)
            // Nothing is searched yet: the screen asks what to search for.
            SearchRfidViewModel.Event.BooksLoaded.CheckNeedNavigate ->
                if (state.bookElement == null) actionHandle(SearchRfidScreenAction.ShowInputBarcodeOrSelectFromDb)

            // The start and the end of a barcode lookup are passed on as two separate
            // notifications; nothing in the screen state changes here.
            SearchRfidViewModel.Event.BarcodeScan.InProcess ->
                notificationHandle(SearchRfidScreenEvent.Notification.BarcodeScan.InProcess)
            SearchRfidViewModel.Event.BarcodeScan.Finished ->
                notificationHandle(SearchRfidScreenEvent.Notification.BarcodeScan.Finished)
            is SearchRfidViewModel.Event.BarcodeScan.NoElementsFound ->
                notificationHandle(SearchRfidScreenEvent.Notification.BarcodeScan.NoElementsFound(event.barcode))
            is SearchRfidViewModel.Event.BarcodeScan.Failed ->
                notificationHandle(SearchRfidScreenEvent.Notification.Failed(event.failure))
            is SearchRfidViewModel.Event.BarcodeScan.MultipleElementsOfOneTypeFound ->
                actionHandle(SearchRfidScreenAction.ShowSelectMultipleElementsOfOneTypeFound(event.elementList))
            is SearchRfidViewModel.Event.BarcodeScan.MultipleElementsOfMultipleTypeFound ->
                actionHandle(SearchRfidScreenAction.ShowSelectMultipleElementsOfMultipleTypeFound(event.elements))

            // RFID search progress is passed on the same way as the barcode scan. NotFound carries
            // no value, while the barcode's NoElementsFound carries the scanned barcode.
            SearchRfidViewModel.Event.RfidSearch.InProcess ->
                notificationHandle(SearchRfidScreenEvent.Notification.RfidSearch.InProcess)
            SearchRfidViewModel.Event.RfidSearch.Finished ->
                notificationHandle(SearchRfidScreenEvent.Notification.RfidSearch.Finished)
            SearchRfidViewModel.Event.RfidSearch.NotFound ->
                notificationHandle(SearchRfidScreenEvent.Notification.RfidSearch.NotFound)
            is SearchRfidViewModel.Event.RfidSearch.ManyRfidsFound ->
                actionHandle(SearchRfidScreenAction.ShowSelectFromRfids(event.rfids))

            is SearchRfidViewModel.Event.RfidElementFound ->
                state.updateFound(event.element, event.rfid, event.signalStrength)
            is SearchRfidViewModel.Event.Failed ->
                notificationHandle(SearchRfidScreenEvent.Notification.Failed(event.failure))
        }
    }
}

/**
 * remember has no key, so the handler made on the first composition is kept. A different state
 * object passed later is ignored, and the state must stay the same object for the screen's life.
 */
@Composable
fun rememberSearchRfidViewModelEventHandler(state: SearchRfidScreenState): SearchRfidViewModelEventHandler =
    remember { SearchRfidViewModelEventHandler(state) }
