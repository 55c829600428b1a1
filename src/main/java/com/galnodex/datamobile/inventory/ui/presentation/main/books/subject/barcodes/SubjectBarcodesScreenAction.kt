/*
 * Lists every action the subject barcodes screen can dispatch, as a sealed ScreenAction hierarchy,
 * so a `when` over it can cover all cases without an else branch; each action carries the barcode
 * it acts on, if any.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class SubjectBarcodesScreenAction: ScreenAction {
    data object LoadData: SubjectBarcodesScreenAction()
    /**
     * Carries a raw barcode string rather than a SubjectBarcode.
     */
    data class OpenBarcodeForCreate(val barcode: String): SubjectBarcodesScreenAction()
    data object OpenCreationNew: SubjectBarcodesScreenAction()
    data class OpenBarcode(val barcode: SubjectBarcode) : SubjectBarcodesScreenAction()
    data class DeleteBarcode(val barcode: SubjectBarcode) : SubjectBarcodesScreenAction()
    data class ShowConfirmDeleteBarcode(val barcode: SubjectBarcode) : SubjectBarcodesScreenAction()
    data class PrintBarcode(val barcode: SubjectBarcode) : SubjectBarcodesScreenAction()
}
