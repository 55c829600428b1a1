/*
 * Draws the toolbar badge for the subject book screen: a 12 dp circular badge in the theme's
 * relief primary variant color.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme

internal class ToolBarBadgeContent(private val screenState: SubjectBookScreenState) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The badge shows only while the screen state holds at least one filter item; with an
        // empty list nothing is emitted and the badge slot stays blank.
        if (screenState.filterItems.isNotEmpty()) {
            Badge(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape),
                backgroundColor = AppTheme.colors.relief.primaryVariant
            )
        }
    }
}
