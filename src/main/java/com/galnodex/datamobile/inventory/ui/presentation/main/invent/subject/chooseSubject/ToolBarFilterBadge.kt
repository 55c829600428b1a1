/*
 * Shows a plain 12 dp circular badge on the toolbar whenever the screen state holds any filter
 * items. It marks that filtering is on without showing a count.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme

@Composable
internal fun ToolBarFilterBadge(
    screenState: ChooseSubjectScreenState
) {
    // Unlike SubjectFilterCountBadge, this badge has no content, so only whether filters exist
    // matters, not how many there are.
    if (screenState.filterItems.isNotEmpty()) {
        Badge(
            backgroundColor = AppTheme.colors.relief.primaryVariant,
            modifier = Modifier
                .size(12.dp)
                .clip(CircleShape)
        )
    }
}
