/*
 * Shows or hides the bottom bar with a 300 ms vertical expand or shrink, driven by the scroll
 * description of the toolbar's scroll state. Scrolling up shows it, and any other direction hides
 * it. Visibility is recomputed on every recomposition. A remembered flag carries the last result
 * forward, so a stopped scroll keeps the bar as it was.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.ext.description
import com.galnodex.component.ui.element.VerticalScrollDirection
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

@Composable
internal fun ToolbarAnimatedBottomBar(
    toolbarState: AppToolbarState,
    bottomBar: @Composable () -> Unit
) {
    run {
        // Duration in milliseconds, shared by the enter and exit transitions.
        val animationDuration = remember { 300 }
        val isVisible = remember { mutableStateOf(true) }
        // Seeded true when the first or last item is visible, or when there is no scroll state,
        // because each null falls back to true. After each recomputation below it holds the
        // previous visibility instead.
        val wasFirstItemLastVisible = remember {
            mutableStateOf(
                toolbarState.scrollState?.description?.isFirstItemVisible ?: true
                        || toolbarState.scrollState?.description?.isLastItemVisible ?: true
            )
        }
        // Without a scroll direction, keep the previous visibility or show when the whole list fits
        isVisible.value = when (toolbarState.scrollState?.description?.scrollDirection) {
            VerticalScrollDirection.UP -> true
            // Example: scrolling down sets false. When the direction then turns null in the middle
            // of a longer list, false || (false && false) keeps the bar hidden. A list with both
            // ends visible shows it.
            null -> wasFirstItemLastVisible.value
                    || toolbarState.scrollState?.description?.isFirstItemVisible ?: true
                    && toolbarState.scrollState?.description?.isLastItemVisible ?: true
            else -> false
        }
        // Storing the result is what lets a later null direction keep the bar unchanged.
        wasFirstItemLastVisible.value = isVisible.value
        // Keyed on the scroll state instance. When it is replaced, the bar is shown again and the
        // flag is reseeded, this time also counting an empty list as true.
        LaunchedEffect(toolbarState.scrollState, block = {
            isVisible.value = true
            wasFirstItemLastVisible.value = toolbarState.scrollState?.description?.isFirstItemVisible ?: true
                    || toolbarState.scrollState?.description?.isLastItemVisible ?: true
                    || toolbarState.scrollState?.description?.isEmpty ?: true
        })
        AnimatedVisibility(
            visible = isVisible.value,
            enter = expandVertically(animationSpec = tween(durationMillis = animationDuration)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = animationDuration)),
        ) { bottomBar() }
    }
}
