/*
 * Declares the contract for the barcodes view model: loading the barcodes, handling a scan and
 * deleting a barcode, along with the Event types given to AppViewModel. Receiving and deleting
 * each have in-process, failed and result events. A scan event carries only the raw barcode
 * string.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class SubjectBarcodesViewModel: AppViewModel<SubjectBarcodesViewModel.Event>() {

    abstract fun loadData()

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun deleteBarcode(barcode: SubjectBarcode)

    sealed class Event: VMEvent {

        // - Barcode receiving
        sealed class BarcodeReceiving: Event() {
            object InProcess: BarcodeReceiving()
            data class Failed(val failure: Failure): BarcodeReceiving()
            data class Barcodes(val barcodes: List<SubjectBarcode>): BarcodeReceiving()
        }

        // - Barcode deleting
        sealed class BarcodeDeleting: Event() {
            /**
             * Unlike receiving's InProcess, this one carries the barcode, so the target of a
             * pending delete can be identified.
             */
            data class InProcess(val barcode: SubjectBarcode): BarcodeDeleting()
            data class Failed(val failure: Failure): BarcodeDeleting()
            data class Deleted(val barcode: SubjectBarcode): BarcodeDeleting()
        }

        sealed class BarcodeScan: Event() {
            /**
             * This is separate from the imported device BarcodeData that onBarcodeScanned takes;
             * it holds only the barcode text.
             */
            data class BarcodeData(val barcode: String): BarcodeScan()
        }
    }
}
