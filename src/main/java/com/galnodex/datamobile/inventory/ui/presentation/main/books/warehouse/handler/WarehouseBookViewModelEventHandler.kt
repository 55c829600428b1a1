/*
 * Translates the warehouse book view model's scan events into screen notifications and, when a
 * scanned barcode names a warehouse, into the action that returns it. The screen passes both
 * callbacks in on each call, so this class holds no state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel.Event

/** A warehouse found by its barcode is selected; the rest of the scan becomes notifications. */
class WarehouseBookViewModelEventHandler {

    suspend fun handle(
        event: Event,
        onHandleAction: (WarehouseBookScreenAction) -> Unit,
        onHandleNotification: suspend (Notification) -> Unit,
    ) {
        when (event) {
            Event.ScanBarcode.InProcess -> onHandleNotification(Notification.BarcodeScan.InProcess)
            is Event.ScanBarcode.WarehouseFound -> {
                // The suspending notification is awaited before the action runs, so progress is
                // hidden before the screen navigates back with the warehouse.
                onHandleNotification(Notification.BarcodeScan.Finished)
                onHandleAction(WarehouseBookScreenAction.SelectWarehouseOnNavigateBack(event.warehouse))
            }
            // Not-found and failure pass straight through as notifications, carrying the failure
            // value where there is one.
            Event.ScanBarcode.WarehouseNotFound -> onHandleNotification(Notification.BarcodeScan.WarehouseNotFound)
            is Event.ScanBarcode.Failed -> onHandleNotification(Notification.BarcodeScan.Failed(event.failure))
        }
    }
}

@Composable
fun rememberWarehouseBookViewModelEventHandler(): WarehouseBookViewModelEventHandler =
    remember { WarehouseBookViewModelEventHandler() }
