/*
 * A no-argument callback that, each time it is invoked, sends an OpenBarcode action to the action
 * handler. The barcode is fixed at construction, so one instance serves exactly one barcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler

internal class OpenBarcodeAction(
    private val actionHandler: ArticleBarcodesActionHandler,
    private val barcode: ArticleBarcode,
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(ArticleBarcodesScreenAction.OpenBarcode(barcode))
    }
}
