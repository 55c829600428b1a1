/*
 * Draws the app top bar only while toolbarState.visible is true, padded below the status bar and
 * at least the theme's toolbar height tall. When hidden, nothing is composed and no space is
 * taken.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

@Composable
internal fun ToolbarTopBarContent(toolbarState: AppToolbarState) {
    run {
        if (toolbarState.visible) {
            AppTopBar(
                Modifier
                    .statusBarsPadding()
                    .sizeIn(minHeight = AppTheme.sizes.toolbarHeight), toolbarState
            )
        }
    }
}
