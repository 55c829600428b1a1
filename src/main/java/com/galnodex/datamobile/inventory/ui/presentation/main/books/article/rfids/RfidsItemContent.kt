/*
 * Builds a lazy-list item lambda that renders the RfidItem at the given index.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

/**
 * The index must lie within items, or items[index] throws.
 */
private fun rfidsItemContent(
    items: List<ArticleRfid>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    RfidItem(items[index])
}
