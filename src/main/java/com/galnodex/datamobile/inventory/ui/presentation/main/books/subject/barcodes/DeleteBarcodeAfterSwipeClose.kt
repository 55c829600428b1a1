/*
 * Suspending callback for a swipe-to-delete barcode row.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler

internal class DeleteBarcodeAfterSwipeClose(
    private val swipeState: RevealSwipeState,
    private val actionHandler: SubjectBarcodesActionHandler,
    private val barcode: SubjectBarcode
) {
    /**
     * The reveal swipe is closed with animation first, and the DeleteBarcode action is sent only
     * after animatedClose returns, so if closing throws or the coroutine is cancelled, no delete
     * is dispatched.
     */
    suspend operator fun invoke() {
        swipeState.animatedClose()
        actionHandler.handle(SubjectBarcodesScreenAction.DeleteBarcode(barcode = barcode))
    }
}
