/*
 * Shows a column whose optional top slot, taken from the shared MainBottomBarState, animates in
 * and out above the bottom action bar, and the bar passes user actions to the given
 * InventSubjectDocActionHandler. As an extension on AnimatedVisibilityScope, it can only be called
 * inside AnimatedVisibility content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.ui.base.MainBottomBarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler

/**
 * Компонент содержимого панели.
 */
@Composable
internal fun AnimatedVisibilityScope.BottomBarContent(
    mainBottomBarState: MainBottomBarState,
    actionHandler: InventSubjectDocActionHandler
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Read once into a local so the visibility test and the call inside the lambda use the
        // same value in this composition.
        val topContent = mainBottomBarState.topContent
        AnimatedVisibility(visible = topContent != null) {
            topContent?.invoke()
        }
        // The bar always renders below the slot at full width, padded 24 dp sideways and 8 dp
        // vertically.
        InventSubjectDocBottomBar(Modifier
            .padding(PaddingValues(horizontal = 24.dp, vertical = 8.dp))
            .fillMaxWidth(), AppTheme.sizes.elevation.toolbar, AppTheme.colors.backgroundSecondary, actionHandler
        )
    }
}
