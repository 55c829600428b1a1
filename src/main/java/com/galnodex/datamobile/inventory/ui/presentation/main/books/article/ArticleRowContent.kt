/*
 * Renders one paged article row. It reads the item at the index from the paging items, shows it
 * with a tap that opens its card, and adds a list spacer below it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler

class ArticleRowContent(
    private val lazyItems: LazyPagingItems<Article>,
    private val actionHandler: ArticleBookActionHandler
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reading by index also lets paging load further pages. A null means the item is not
        // loaded yet, and then nothing is drawn, not even the spacer.
        lazyItems[index]?.also { item ->
            ArticleItem(
                onSelectItem = { ArticleOpenAction(actionHandler, item)() },
                modifier = Modifier.fillMaxWidth(),
                article = item
            )
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
        }
    }
}
