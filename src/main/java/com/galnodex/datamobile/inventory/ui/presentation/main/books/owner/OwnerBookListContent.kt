/*
 * Fills a lazy column with paged owners, each followed by a spacer, and adds a paging indicator
 * while a prefetch load is running. Taps on a row go through a per-row single-event handler and,
 * in select mode, become a SelectOwnerOnNavigateBack action for that owner.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler

internal class OwnerBookListContent(
    private val lazyItems: LazyPagingItems<Owner>,
    private val screenState: OwnerBookScreenState,
    private val actionHandler: OwnerBookActionHandler
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // There is one slot per item count; a slot whose item is still null, such as a paging
        // placeholder, renders nothing.
        lazyColumn.items(
            count = lazyItems.itemCount
        ) { index ->
            lazyItems[index]?.let { owner: Owner ->
                val singleEventHandler = rememberSingleEventHandler(500L)
                OwnerBookItem(
                    modifier = Modifier.fillMaxWidth(),
                    owner = owner
                ) {
                    singleEventHandler.processEvent {
                        // Outside select mode a tap does nothing; the mode comes from the state
                        // passed in when this content was built.
                        if (screenState.isSelectMode) {
                            actionHandler.handle(
                                OwnerBookScreenAction.SelectOwnerOnNavigateBack(
                                    owner = owner
                                )
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            }
        }

        // The indicator is added after all item slots, so it appears at the end of the list.
        if (lazyItems.loadState.isPrefetchLoading) {
            lazyColumn.item(content = OwnerBookScreenContents.pagingIndicator)
        }
    }
}
