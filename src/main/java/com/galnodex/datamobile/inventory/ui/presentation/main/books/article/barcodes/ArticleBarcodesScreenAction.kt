/*
 * Defines the sealed set of actions for the article barcodes screen, all implementing
 * ScreenAction. Because the hierarchy is sealed, a when over it can cover every case without an
 * else branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ArticleBarcodesScreenAction : ScreenAction {

    data object LoadData : ArticleBarcodesScreenAction()

    data object OpenCreationNew : ArticleBarcodesScreenAction()

    data class OpenBarcode(val barcode: ArticleBarcode) : ArticleBarcodesScreenAction()

    /**
     * Carries a plain String, whereas OpenBarcode carries an ArticleBarcode.
     */
    data class OpenBarcodeForCreate(val barcode: String) : ArticleBarcodesScreenAction()

    data class PrintBarcode(val barcode: ArticleBarcode) : ArticleBarcodesScreenAction()

    /**
     * Holds the same ArticleBarcode type as DeleteBarcode below.
     */
    data class ShowConfirmDeleteBarcode(val barcode: ArticleBarcode) : ArticleBarcodesScreenAction()

    data class DeleteBarcode(val barcode: ArticleBarcode) : ArticleBarcodesScreenAction()
}
