/*
 * Draws content, then badgeContent over its top end corner; the later child is drawn on top.
 */
package com.galnodex.component.ui.element.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** [content] with [badgeContent] drawn over its top end corner. */
@Composable
fun ContentWithBadge(
    modifier: Modifier = Modifier,
    badgeContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
        // The offset moves the badge 4 dp toward the end and 4 dp up so it overhangs the corner.
        Box(modifier = Modifier.align(Alignment.TopEnd).offset(x = 4.dp, y = (-4).dp)) {
            badgeContent()
        }
    }
}
