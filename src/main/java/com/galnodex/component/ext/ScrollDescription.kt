package com.galnodex.component.ext

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import com.galnodex.component.ui.element.VerticalScrollDirection

/**
 * Where a scrollable is: at its top, whether its first/last item shows, whether it is empty,
 * scrolling, and the direction of the last scroll (null before one moved it or when it moved nothing).
 */
class ScrollStateDescription(
    val isScrollStateOnTop: Boolean,
    val isFirstItemVisible: Boolean,
    val isLastItemVisible: Boolean,
    val isEmpty: Boolean,
    val isScrollInProgress: Boolean,
    val scrollDirection: VerticalScrollDirection?
)

/**
 * The [ScrollStateDescription] of a [ScrollState], [LazyListState] or [LazyGridState]; null for
 * other scrollables.
 */
val ScrollableState.description: ScrollStateDescription?
    get() {
        val position: Long
        val first: Boolean
        val last: Boolean
        val empty: Boolean
        when (this) {
            is ScrollState -> {
                position = value.toLong()
                first = value == 0
                last = value == maxValue
                empty = maxValue == 0
            }
            is LazyListState -> {
                val info = layoutInfo
                position = firstVisibleItemIndex.toLong() shl 32 or firstVisibleItemScrollOffset.toLong()
                first = info.visibleItemsInfo.firstOrNull()?.index?.let { it == 0 } ?: true
                last = info.visibleItemsInfo.lastOrNull()?.index?.let { it == info.totalItemsCount - 1 } ?: true
                empty = info.totalItemsCount == 0
            }
            is LazyGridState -> {
                val info = layoutInfo
                position = firstVisibleItemIndex.toLong() shl 32 or firstVisibleItemScrollOffset.toLong()
                first = info.visibleItemsInfo.firstOrNull()?.index?.let { it == 0 } ?: true
                last = info.visibleItemsInfo.lastOrNull()?.index?.let { it == info.totalItemsCount - 1 } ?: true
                empty = info.totalItemsCount == 0
            }
            else -> return null
        }
        // Only a scroll sets the direction, not a list that shifts as it is resized (at its end
        // when the bottom bar hides); a scroll that moved nothing has none.
        val direction = when {
            lastScrolledForward -> VerticalScrollDirection.DOWN
            lastScrolledBackward -> VerticalScrollDirection.UP
            else -> null
        }
        return ScrollStateDescription(
            isScrollStateOnTop = position == 0L,
            isFirstItemVisible = first,
            isLastItemVisible = last,
            isEmpty = empty,
            isScrollInProgress = isScrollInProgress,
            scrollDirection = direction
        )
    }
