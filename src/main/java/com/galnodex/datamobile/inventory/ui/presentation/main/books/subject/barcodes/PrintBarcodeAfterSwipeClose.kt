/*
 * Suspending callback for a swipe-to-print barcode row.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler

internal class PrintBarcodeAfterSwipeClose(
    private val swipeState: RevealSwipeState,
    private val actionHandler: SubjectBarcodesActionHandler,
    private val barcode: SubjectBarcode
) {
    /**
     * animatedClose must finish before the PrintBarcode action is sent, so a failed or cancelled
     * close leaves the print unsent and the row is closed before printing starts.
     */
    suspend operator fun invoke() {
        swipeState.animatedClose()
        actionHandler.handle(SubjectBarcodesScreenAction.PrintBarcode(barcode = barcode))
    }
}
