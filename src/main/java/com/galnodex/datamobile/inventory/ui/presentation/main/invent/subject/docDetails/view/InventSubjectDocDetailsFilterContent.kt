/*
 * Shows the paged inventory document details for one subject document as a scrolling list of
 * swipeable cards, with a loading item at the end while a prefetch runs. Each row is read from
 * LazyPagingItems and drawn as a card that gets the shared subject document, the active filter and
 * one coroutine scope. User gestures never change state here: they are turned into
 * InventSubjectDocDetailsScreenAction values and passed to actionHandler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction

@Composable
fun InventSubjectDocDetailsFilterContent(
    modifier: Modifier = Modifier,
    subjectDoc: InventSubjectDoc,
    lazyItems: LazyPagingItems<InventSubjectDocDetail>,
    lazyListState: LazyListState,
    filter: InventDocDetailsFilter,
    actionHandler: ScreenActionHandler<InventSubjectDocDetailsScreenAction>
) {
    // Read from the load state on every composition, so the indicator follows each prefetch.
    val isPrefetchLoadState =
        lazyItems.loadState.isPrefetchLoading
    // One scope is remembered for the whole list and handed to every card, so coroutines launched
    // from cards are cancelled when this content leaves composition.
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
    ) {
        // peek reads the item without starting a page load; a placeholder not yet loaded gets a
        // key built from its index.
        items(
            count = lazyItems.itemCount,
            key = { index -> lazyItems.peek(index)?.hashCode() ?: "placeholder_$index" },
        ) { index ->
            val docDetail = lazyItems[index]
            // Indexing lazyItems, unlike peek in the key, tells paging the item was accessed and
            // can trigger loading; an unloaded placeholder returns null and draws nothing, not
            // even the spacer.
            if (docDetail != null) {
                val listItem = docDetail

                // Both swipe actions depend on the subject id: when it is null, endSwipeItem and
                // startSwipeItem are both null, so the card offers no swipe menu and no card
                // navigation.
                InventSubjectDocDetailCardListItem(
                    modifier = Modifier.fillMaxWidth(),
                    coroutineScope = scope,
                    revealSwipeState = rememberRevealSwipeState(),
                    subjectDoc = subjectDoc,
                    docDetails = listItem,
                    filter = filter,
                    endSwipeItem = if (listItem.subject?.id != null) Pair(
                        R.drawable.icon_menu, {
                            actionHandler.handle(
                                InventSubjectDocDetailsScreenAction.ShowDocDetailFilterMenu(
                                    inventDocDetails = listItem,
                                )
                            )
                        }) else null,
                    startSwipeItem = listItem.subject?.id?.let { id ->
                        Pair(
                            R.drawable.icon_invent_doc_detail_open_card, {
                                // The id comes from the let above, so navigation always receives a
                                // non-null subject id.
                                actionHandler.handle(
                                    InventSubjectDocDetailsScreenAction.NavigateSubjectCard(id)
                                )
                            })
                    },
                    onClick = {},
                    onShowArtName = { artName ->
                        actionHandler.handle(
                            InventSubjectDocDetailsScreenAction.ShowArtName(artName)
                        )
                    }
                )
                // Only loaded cards are followed by the theme's list spacer.
                Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            }
        }
        // Added after all paged rows, so the indicator appears only at the bottom and only while
        // isPrefetchLoading is true.
        if (isPrefetchLoadState) item(content = filterContentPagingIndicatorItem)
    }
}
