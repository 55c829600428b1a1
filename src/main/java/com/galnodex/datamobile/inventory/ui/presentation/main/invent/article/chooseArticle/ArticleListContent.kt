/*
 * Fills a lazy list from paged articles. Each loaded article becomes a full-width row followed by
 * a themed spacer, and tapping a row passes that article to the selection callback. A trailing
 * loading row is added while the next page is prefetched.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading

private class ArticleListContent(
    private val lazyItems: LazyPagingItems<Article>,
    private val onSelectItem: (Article) -> Unit
) :
    (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // One slot is declared per current item count, including positions whose page has not
        // loaded yet.
        listScope.items(count = lazyItems.itemCount) { index ->
            val item = lazyItems[index]
            // A null item means its page is not yet available, so the slot renders nothing until
            // it arrives.
            if (item != null) {
                ArticleItem(
                    modifier = Modifier.fillMaxWidth(),
                    item = item,
                    onSelectItem = { onSelectItem(item) }
                )
                Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            }
        }
        // Loading indicator at the end of the list while the next page is being fetched
        if (lazyItems.loadState.isPrefetchLoading) {
            listScope.item { ArticleLoading(size = AppTheme.sizes.iconSize) }
        }
    }
}
