/*
 * Adapts a per-barcode content type function to the index-based form a lazy list asks for, reading
 * items[index] from the list it was built with.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

private class ItemContentTypeLookup(
    private val items: List<ArticleBarcode>,
    private val itemContentType: (ArticleBarcode) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemContentType(items[index])
    }
}
