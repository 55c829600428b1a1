/*
 * Builds the lazy list of places from paged data: one entry per index with a spacer beneath it,
 * plus a trailing loading indicator while more pages are prefetched. Tapping a place sends a
 * SelectPlaceOnNavigateBack action, but only in select mode, through a single-event handler built
 * with 500 ms.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler

internal class PlaceBookLazyColumnContent(
    private val lazyItems: LazyPagingItems<Place>,
    private val screenState: PlaceBookScreenState,
    private val actionHandler: PlaceBookActionHandler
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) = with(lazyColumn) {
        items(count = lazyItems.itemCount) { index ->
            val place = lazyItems[index] ?: return@items
            val handler = rememberSingleEventHandler(500L)
            PlaceBookItem(
                modifier = Modifier.fillMaxWidth(),
                place = place,
                onSelectItem = {
                    handler.processEvent {
                        // screenState is the one captured when this content was built; outside
                        // select mode a tap does nothing.
                        if (screenState.isSelectMode) {
                            actionHandler.handle(PlaceBookScreenAction.SelectPlaceOnNavigateBack(place))
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
        }
        if (lazyItems.loadState.isPrefetchLoading) {
            item {
                PagingLoadDataIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
