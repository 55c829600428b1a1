/*
 * Loads, deletes and relays scanned barcodes for one subject, reporting each outcome to listeners
 * only through sendEvent. Loading and deleting both emit an in-progress event, run their use case
 * inside withIo, then emit a failure event on a Left result or a success event on a Right one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase

/**
 * subjectId is fixed at construction, so every load queries the same subject.
 */
class SubjectBarcodesViewModelImpl(
    private val subjectId: String,
    private val getSubjectBarcodesUseCase: GetSubjectBarcodesUseCase,
    private val deleteSubjectBarcodeUseCase: DeleteSubjectBarcodeUseCase,
) : SubjectBarcodesViewModel() {

    override fun loadData() {
        launchOnMain {
            sendEvent(Event.BarcodeReceiving.InProcess)
            withIo {
                getSubjectBarcodesUseCase.run(GetSubjectBarcodesUseCase.Params(subjectId))
            }.onLeft {
                sendEvent(Event.BarcodeReceiving.Failed(it))
            }.onRight {
                sendEvent(Event.BarcodeReceiving.Barcodes(it))
            }
        }
    }

    override fun deleteBarcode(barcode: SubjectBarcode) {
        launchOnMain {
            // The in-progress event carries the barcode being removed, while the failure event
            // carries only the error.
            sendEvent(Event.BarcodeDeleting.InProcess(barcode))
            withIo {
                deleteSubjectBarcodeUseCase.run(DeleteSubjectBarcodeUseCase.Params(barcode))
            }.onLeft {
                sendEvent(Event.BarcodeDeleting.Failed(it))
            }.onRight {
                sendEvent(Event.BarcodeDeleting.Deleted(barcode))
                // Refresh the list after a successful deletion
                loadData()
            }
        }
    }


    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            // Only barcodeData.value is forwarded, and no use case runs for a scan.
            sendEvent(Event.BarcodeScan.BarcodeData(barcodeData.value))
        }

    }
}
