/*
 * Shows a small circular badge holding the filter count, but only when that count is positive. The
 * number itself is drawn by SubjectFilterCountText inside the badge's row content.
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
internal fun SubjectFilterCountBadge(
    countFilterItems: Int
) {
    // A zero or negative count renders nothing, so no empty badge appears. For example, a count of
    // 3 gives a 12 dp circle containing "3".
    if (countFilterItems > 0) {
        Badge(
            backgroundColor = AppTheme.colors.relief.primaryVariant,
            modifier = Modifier
                .size(12.dp)
                .clip(CircleShape),
            content = { SubjectFilterCountText(countFilterItems) }
        )
    }
}
