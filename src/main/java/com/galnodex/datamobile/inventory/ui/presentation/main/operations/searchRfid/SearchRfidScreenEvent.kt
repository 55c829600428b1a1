/*
 * Defines the closed sets of events for the RFID search screen: notifications for failures and for
 * RFID search and barcode scan progress, and bottom-sheet requests for entering a barcode or
 * choosing among RFIDs or found elements.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class SearchRfidScreenEvent {

    sealed class Notification {
        data class Failed(val failure: Failure) : Notification()

        sealed class RfidSearch : Notification() {
            data object InProcess : RfidSearch()
            data object Finished : RfidSearch()
            data object NotFound : RfidSearch()
        }

        sealed class BarcodeScan : Notification() {
            data object InProcess : BarcodeScan()
            data object Finished : BarcodeScan()
            /**
             * Keeps the barcode that matched no elements.
             */
            data class NoElementsFound(val barcode: String) : BarcodeScan()
        }
    }

    sealed class BottomSheet {
        data object ShowInputBarcodeOrSelectFromDb : BottomSheet()
        data class ShowSelectFromRfids(val rfids: List<String>) : BottomSheet()
        data class ShowSelectMultipleElementsOfMultipleTypeFound(val elements: List<BookElement>) : BottomSheet()
        /**
         * Carries one BookElement, while the multiple-type variant above carries the whole list.
         */
        data class ShowSelectMultipleElementsOfOneTypeFound(val element: BookElement) : BottomSheet()
    }
}
