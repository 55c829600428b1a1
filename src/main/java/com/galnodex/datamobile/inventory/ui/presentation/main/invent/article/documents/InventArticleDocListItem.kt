/*
 * Draws one row of a paged document list. It takes the document at the given index and shows a
 * full-width DocumentItemView with the list's filter and menu entries, followed by a spacer.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class InventArticleDocListItem(
    private val lazyItems: LazyPagingItems<InventArticleDoc>,
    private val filter: DocListFilterStatus,
    private val swipeMenuItems: List<InventArticleDocItemMenuItem>,
    private val bottomMenuItems: List<InventArticleDocItemMenuItem>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Indexing LazyPagingItems returns null for a placeholder that is not loaded yet. It also
        // reports the position as accessed, which can trigger loading further pages.
        val item = lazyItems[index]
        // A null item draws nothing, not even the spacer, so unloaded placeholders take no height.
        if (item != null) {
            DocumentItemView(
                modifier = Modifier.fillMaxWidth(),
                inventDoc = item,
                filter = filter,
                swipeMenuItems = swipeMenuItems,
                bottomMenuItems = bottomMenuItems
            )
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
        }
    }
}
