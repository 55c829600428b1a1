/*
 * Sets out what the article barcodes view model does: it loads barcodes, deletes a barcode and
 * handles scans. Results are reported as events. Each operation has its own sealed group, so
 * observers can match the in-process, success and failure cases exhaustively.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class ArticleBarcodesViewModel : AppViewModel<ArticleBarcodesViewModel.Event>() {

    abstract fun loadData()
    abstract fun deleteBarcode(barcode: ArticleBarcode)
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    sealed class Event : VMEvent {

        sealed class BarcodeScan : Event() {
            /**
             * This nested BarcodeData is a different type from the device BarcodeData that
             * onBarcodeScanned receives, and it carries only the barcode string.
             */
            data class BarcodeData(val barcode: String) : BarcodeScan()
        }

        sealed class BarcodeReceiving : Event() {
            object InProcess : BarcodeReceiving()
            data class Barcodes(val barcodes: List<ArticleBarcode>) : BarcodeReceiving()
            data class Failed(val failure: Failure) : BarcodeReceiving()
        }

        sealed class BarcodeDeleting : Event() {
            /**
             * The barcode is carried so observers can tell which item is being deleted.
             */
            data class InProcess(val barcode: ArticleBarcode) : BarcodeDeleting()
            data class Deleted(val barcode: ArticleBarcode) : BarcodeDeleting()
            data class Failed(val failure: Failure) : BarcodeDeleting()
        }
    }
}
