/*
 * Draws a row of round dots from a pager's state, one per index below count, and recolours them
 * whenever the pager's current page changes; count is used as given and is not compared with the
 * pager's own page count.
 */
package com.galnodex.component.ui.element.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One dot per page ([count]); the dot of the current page of [state] is [activeColor]. */
@Composable
fun PagerIndicator(
    state: PagerState,
    count: Int,
    modifier: Modifier = Modifier,
    activeColor: Color,
    inactiveColor: Color,
    spacing: Dp = 8.dp,
    dotSize: Dp = 8.dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Example: with count 3 and currentPage 1 the middle dot is active; if currentPage is
        // count or more, every dot is inactive.
        repeat(count) { page ->
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(if (page == state.currentPage) activeColor else inactiveColor, CircleShape)
            )
        }
    }
}
