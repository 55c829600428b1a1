/*
 * Adapts a per-item content type function to the index-based form a lazy list expects by looking
 * up the item first.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

private class RfidsItemsContentTypeSelector(
    private val contentType: (ArticleRfid) -> Any?,
    private val items: List<ArticleRfid>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
