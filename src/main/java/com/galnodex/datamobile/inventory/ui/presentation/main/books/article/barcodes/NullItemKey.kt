/*
 * Maps every barcode to null. Its type matches the content type function that
 * ItemContentTypeLookup takes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

private object NullItemKey : (ArticleBarcode) -> Any? {
    override fun invoke(item: ArticleBarcode): Any? {
        return null
    }
}
