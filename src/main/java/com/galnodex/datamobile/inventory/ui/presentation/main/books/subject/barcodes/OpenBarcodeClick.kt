/*
 * Click callback for a barcode row that, when invoked, sends an OpenBarcode action for its fixed
 * barcode to the action handler, synchronously and without a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler

internal class OpenBarcodeClick(
    private val actionHandler: SubjectBarcodesActionHandler,
    private val barcode: SubjectBarcode,
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(SubjectBarcodesScreenAction.OpenBarcode(barcode))
    }
}
