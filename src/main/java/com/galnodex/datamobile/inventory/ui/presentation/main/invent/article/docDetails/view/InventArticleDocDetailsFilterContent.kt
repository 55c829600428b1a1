/*
 * Shows one inventory document's paged detail rows as a scrolling list of swipeable cards, with a
 * loading indicator after the last row while paging reports prefetch loading. Each loaded detail
 * becomes one card followed by a spacer. The card gets the document, the filter and the task flag
 * unchanged, plus callbacks that pass the tapped detail back to the caller.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns lazyListState and coroutineScope, so scroll position and any coroutines the
 * cards launch follow the caller's lifetime rather than this list's.
 */
@Composable
fun InventArticleDocDetailsFilterContent(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    articleDoc: InventArticleDoc,
    isDocHasTask: Boolean,
    lazyItems: LazyPagingItems<InventArticleDocDetail>,
    lazyListState: LazyListState,
    filter: InventDocDetailsFilter,
    onOpenMenuClick: (InventArticleDocDetail) -> Unit,
    onOpenCardClick: (InventArticleDocDetail) -> Unit,
    onLogClick: (InventArticleDocDetail) -> Unit,
    onShowArtName: (String) -> Unit
) {
    // Read outside the LazyColumn body so a change in paging load state recomposes this function
    // and adds or drops the trailing indicator.
    val isPrefetchLoading = lazyItems.loadState.isPrefetchLoading
    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        // Keys use peek, which reads an item without triggering a page load; items not yet loaded
        // get a key built from their index. Reading lazyItems[index] below does trigger loading, and
        // a null placeholder renders nothing.
        items(
            count = lazyItems.itemCount,
            key = { index -> lazyItems.peek(index)?.hashCode() ?: "placeholder_$index" }
        ) { index ->
            lazyItems[index]?.let { docDetail ->
                InventArticleDocDetailCardListItem(
                    modifier = Modifier.fillMaxWidth(),
                    coroutineScope = coroutineScope,
                    revealSwipeState = rememberRevealSwipeState(),
                    articleDoc = articleDoc,
                    isDocHasTask = isDocHasTask,
                    docDetails = docDetail,
                    filter = filter,
                    endSwipeItem = docDetail.article?.id?.let {
                        // The menu action exists only when the detail has an article with a
                        // non-null id; otherwise endSwipeItem is null and the card gets no end
                        // action.
                        R.drawable.icon_menu to { onOpenMenuClick(docDetail) }
                    },
                    middleSwipeItem = docDetail.article?.id?.let {
                        // Uses the same article-id check as the menu action, so both swipe actions
                        // appear together or neither does.
                        R.drawable.icon_invent_doc_detail_open_card to { onOpenCardClick(docDetail) }
                    },
                    onClick = { onLogClick(docDetail) },
                    onShowArtName = onShowArtName
                )
                // The spacer sits inside the let, so unloaded placeholders add no gap.
                Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            }
        }
        if (isPrefetchLoading) {
            // Added as one extra item after all detail rows, so itemCount does not include it.
            item(content = InventArticleDocDetailsFilterContentItems.pagingIndicator)
        }
    }
}
