/*
 * Actions of the article barcode details screen: start up, go back (with or without printing),
 * edit a barcode, and save it, with or without printing afterwards.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ArticleBarcodeDetailsScreenAction : ScreenAction {

    data object Initialize : ArticleBarcodeDetailsScreenAction()

    data object NavigateBack : ArticleBarcodeDetailsScreenAction()

    /**
     * Carries article id and barcode, while the other actions carry only a barcode.
     */
    data class NavigateBackWithPrint(val articleId: String, val barcode: String) :
        ArticleBarcodeDetailsScreenAction()

    /**
     * Carries the barcode to put into edit mode.
     */
    data class ShowEditBarcode(val barcode: String) : ArticleBarcodeDetailsScreenAction()

    data class Save(val barcode: String) : ArticleBarcodeDetailsScreenAction()

    data class SaveAndPrint(val barcode: String) : ArticleBarcodeDetailsScreenAction()
}
