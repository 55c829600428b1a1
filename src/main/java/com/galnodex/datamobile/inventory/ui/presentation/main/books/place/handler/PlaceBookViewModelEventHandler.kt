/*
 * Translates place book view model events into screen state changes, screen actions and
 * notifications. Barcode scan events become the notification of the same name, except PlaceFound.
 * PlaceFound ends the progress and then asks for the found place to be returned to the previous
 * screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookViewModel.Event

/** Filter changes go to the screen state; a place found by its barcode is selected. */
class PlaceBookViewModelEventHandler(private val state: PlaceBookScreenState) {

    suspend fun handle(
        event: Event,
        delegateAction: (PlaceBookScreenAction) -> Unit,
        delegateNotification: suspend (Notification) -> Unit,
    ) {
        when (event) {
            is Event.FilterItemsChanged -> state.updateFilterItems(event.filterItems)
            Event.ScanBarcode.InProcess -> delegateNotification(Notification.BarcodeScan.InProcess)
            is Event.ScanBarcode.PlaceFound -> {
                // Finished is sent first and awaited, because delegateNotification is suspend.
                // Only then does SelectPlaceOnNavigateBack navigate up, so the progress
                // notification has been handled before the screen is left.
                delegateNotification(Notification.BarcodeScan.Finished)
                delegateAction(PlaceBookScreenAction.SelectPlaceOnNavigateBack(event.place))
            }
            // No Finished is sent here or for Failed; the outcome notification follows the
            // InProcess notification directly.
            Event.ScanBarcode.PlaceNotFound -> delegateNotification(Notification.BarcodeScan.PlaceNotFound)
            is Event.ScanBarcode.Failed -> delegateNotification(Notification.BarcodeScan.Failed(event.failure))
        }
    }
}

@Composable
fun rememberPlaceBookViewModelEventHandler(state: PlaceBookScreenState): PlaceBookViewModelEventHandler =
    remember { PlaceBookViewModelEventHandler(state) }
