/*
 * Declares the contract for a view model that looks up book elements by barcode and by RFID and
 * reports each outcome as an Event. The sealed hierarchy groups outcomes into book loading,
 * barcode scanning, RFID searching and a general failure, so observers can handle them with
 * exhaustive when branches. Subclasses supply all behaviour.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * Event is the type argument of AppViewModel, so implementations can only emit subclasses of the
 * nested sealed Event.
 */
abstract class SearchRfidViewModel : AppViewModel<SearchRfidViewModel.Event>() {

    sealed class Event : VMEvent {
        sealed class BooksLoaded : Event() {
            data class BookExists(
                val isSubjectsExists: Boolean,
                val isArticlesExists: Boolean,
            ) : BooksLoaded()

            object CheckNeedNavigate : BooksLoaded()
        }

        sealed class BarcodeScan : Event() {
            object InProcess : BarcodeScan()
            object Finished : BarcodeScan()

            data class MultipleElementsOfMultipleTypeFound(val elements: List<BookElement>) : BarcodeScan()

            data class NoElementsFound(val barcode: String) : BarcodeScan()

            data class MultipleElementsOfOneTypeFound(
                val elementList: BookElement,
            ) : BarcodeScan()

            data class Failed(val failure: Failure) : BarcodeScan()
        }

        data class RfidElementFound(
            val element: BookElement,
            val signalStrength: Int = 0,
            val rfid: String?,
        ) : Event()

        sealed class RfidSearch : Event() {
            object InProcess : RfidSearch()
            object Finished : RfidSearch()

            object NotFound : RfidSearch()

            /**
             * These are String tags, the same type that applySelectedElementRfid accepts.
             */
            data class ManyRfidsFound(val rfids: List<String>) : RfidSearch()
        }

        /**
         * This is separate from BarcodeScan.Failed, so a failure outside barcode scanning stays
         * distinguishable even though both wrap a Failure.
         */
        data class Failed(val failure: Failure) : Event()
    }

    abstract fun initialize()

    abstract fun getElementByBarcode(barcode: String)

    abstract fun applySelectedElement(element: BookElement)

    abstract fun applySelectedElementRfid(rfid: String)

    abstract fun onRfidRead(percentToTicket: Int)

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun clearSearchLogic()

}
