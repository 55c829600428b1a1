/*
 * Adapts a per-item key function to an index-based lookup, so index 2 yields key(items[2]).
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

private class RfidsItemsKeySelector(
    private val key: (ArticleRfid) -> Any,
    private val items: List<ArticleRfid>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
