/*
 * Events for the article barcodes screen, split into two sealed groups: one asks for a bottom
 * sheet confirming a barcode's deletion, the other reports a deletion's progress, success or
 * failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

sealed class ArticleBarcodesScreenEvent {
    /**
     * Neither nested group extends the outer class, so a `when` must match on `BottomSheet` or on
     * `Notification` itself.
     */
    sealed class BottomSheet {
        data class ShowConfirmDeleteBarcode(val barcode: ArticleBarcode) : BottomSheet()
    }

    sealed class Notification {
        data class BarcodeDeleteLoading(val barcode: ArticleBarcode) : Notification()
        data class BarcodeDeleted(val barcode: ArticleBarcode) : Notification()
        data class Failed(val failure: Failure) : Notification()
    }
}
