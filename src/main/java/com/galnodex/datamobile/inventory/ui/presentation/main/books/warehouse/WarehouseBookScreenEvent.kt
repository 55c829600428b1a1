/*
 * Scan notifications for the warehouse screen: in progress, finished, failed with its Failure, or
 * no warehouse matched the barcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class WarehouseBookScreenEvent {
    sealed class Notification {
        sealed class BarcodeScan : Notification() {
            data object InProcess : BarcodeScan()
            data object Finished : BarcodeScan()
            data class Failed(val failure: Failure) : BarcodeScan()
            data object WarehouseNotFound : BarcodeScan()
        }
    }
}
