/*
 * Lists every input the subject barcode details screen accepts, as ScreenAction subtypes. The
 * objects carry no data, and the data classes carry barcode text and, for returning with a print,
 * a subject id.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Because the class is sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class SubjectBarcodeDetailsScreenAction : ScreenAction {

    data object Initialize : SubjectBarcodeDetailsScreenAction()

    data object NavigateBack : SubjectBarcodeDetailsScreenAction()

    data class NavigateBackWithPrint(val subjectId: String, val barcode: String) :
        SubjectBarcodeDetailsScreenAction()

    data class ShowEditBarcode(val barcode: String) : SubjectBarcodeDetailsScreenAction()

    data class Save(val barcode: String) : SubjectBarcodeDetailsScreenAction()

    data class SaveAndPrint(val barcode: String) : SubjectBarcodeDetailsScreenAction()
}
