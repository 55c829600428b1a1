package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

/**
 * The screen's top bar: the toolbar row while it is visible, then the screen's own content under
 * it ([AppToolbarState.withAdditional]).
 */
@Composable
fun AppToolbarContent(state: AppToolbarState) {
    Column {
        ToolbarTopBarContent(state)
        state.additionalContent?.invoke()
    }
}

/**
 * The screen's bottom bar [content], hidden while its list scrolls down and shown again when it
 * scrolls up.
 */
@Composable
fun ToolbarAction(state: AppToolbarState, content: @Composable () -> Unit) {
    ToolbarAnimatedBottomBar(state, content)
}
