/*
 * Lists the events the owner book screen reacts to: the progress and outcome of a barcode scan,
 * and a request to show the filter bottom sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import com.galnodex.datamobile.inventory.core.functional.Failure

// --- События (Event) для OwnerBookScreen ---
sealed class OwnerBookScreenEvent {

    // Событие определения штрихкода
    sealed class Notification {
        sealed class BarcodeScan : Notification() {
            data object InProcess : BarcodeScan()
            data object Finished : BarcodeScan()
            /**
             * Unlike OwnerNotFound, this outcome carries a Failure value for the handler to
             * inspect.
             */
            data class Failed(val failure: Failure) : BarcodeScan()
            data object OwnerNotFound : BarcodeScan()
        }
    }

    sealed class BottomSheet {
        data object ShowSelectFilter : BottomSheet()
    }
}
