/*
 * Wires Material pull-to-refresh into a box: the remembered pull state reads the drag through the
 * pullRefresh modifier, and the themed indicator is drawn over the content at the top centre. The
 * caller owns the refreshing flag: onRefresh only asks for a reload, and the spinner stays until
 * isRefreshing is set back to false.
 */
package com.galnodex.component.ui.element.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme

/** [content] that reloads through [onRefresh] when pulled down; the indicator shows while [isRefreshing]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppPullRefresh(
    modifier: Modifier = Modifier,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)
    Box(modifier = modifier.pullRefresh(state)) {
        // Content is composed first, so the indicator is drawn on top of it.
        content()
        AppPullRefreshIndicator(
            refreshing = isRefreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/** The pull-to-refresh indicator in the theme's colours. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
) {
    // The indicator's disc uses the theme background, and its arrow and spinner use the primary
    // colour.
    PullRefreshIndicator(
        refreshing = refreshing,
        state = state,
        modifier = modifier,
        backgroundColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.material.primary,
    )
}
