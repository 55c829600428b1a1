/*
 * Maps the owner book view model's events onto the screen. Filter changes go straight into the
 * screen state. Scan events become notifications through the notify callback. A found owner also
 * becomes a SelectOwnerOnNavigateBack action through finishAction. handle suspends for as long as
 * each notify call runs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModel.Event

/** Filter changes go to the screen state; an owner found by its barcode is selected. */
class OwnerBookViewModelEventHandler(private val state: OwnerBookScreenState) {

    suspend fun handle(
        event: Event,
        finishAction: (OwnerBookScreenAction) -> Unit,
        notify: suspend (Notification) -> Unit,
    ) {
        when (event) {
            is Event.FilterItemsChanged -> state.updateFilterItems(event.filterItems)
            Event.ScanBarcode.InProcess -> notify(Notification.BarcodeScan.InProcess)
            is Event.ScanBarcode.OwnerFound -> {
                // Finished goes out first, hiding the scan progress before the owner is selected
                // and the screen navigates back.
                notify(Notification.BarcodeScan.Finished)
                finishAction(OwnerBookScreenAction.SelectOwnerOnNavigateBack(event.owner))
            }
            Event.ScanBarcode.OwnerNotFound -> notify(Notification.BarcodeScan.OwnerNotFound)
            is Event.ScanBarcode.Failed -> notify(Notification.BarcodeScan.Failed(event.failure))
        }
    }
}

/**
 * remember has no keys, so later calls with another state still get the handler bound to the first
 * one.
 */
@Composable
fun rememberOwnerBookViewModelEventHandler(state: OwnerBookScreenState): OwnerBookViewModelEventHandler =
    remember { OwnerBookViewModelEventHandler(state) }
