/*
 * Turns a per-barcode key function into an index-based key lookup over the list it was built with.
 * An out-of-range index throws.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

private class ItemKeyLookup(
    private val items: List<ArticleBarcode>,
    private val itemKey: (ArticleBarcode) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return itemKey(items[index])
    }
}
