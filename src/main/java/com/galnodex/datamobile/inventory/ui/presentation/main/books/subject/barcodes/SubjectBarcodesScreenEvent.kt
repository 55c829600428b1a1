/*
 * Defines events that carry a SubjectBarcode or a Failure: a bottom-sheet request to confirm
 * deleting a barcode, and notifications that a delete is loading, has finished or has failed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

sealed class SubjectBarcodesScreenEvent {
    /**
     * Each nested sealed group lets a receiver use an exhaustive when over its own kinds of event.
     */
    sealed class BottomSheet {
        data class ShowConfirmDeleteBarcode(val barcode: SubjectBarcode) : BottomSheet()
    }
    sealed class Notification {
        data class BarcodeDeleteLoading(val barcode: SubjectBarcode) : Notification()
        data class BarcodeDeleted(val barcode: SubjectBarcode) : Notification()
        data class Failed(val failure: Failure) : Notification()
    }
}
