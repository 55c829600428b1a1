/*
 * Draws a circle as wide and tall as the given chip size's height, filled with the theme's
 * secondary colour and holding the info icon in primary. Because it is sized from ChipSize, it
 * lines up with chips of the same size.
 */
package com.galnodex.component.ui.element.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.galnodex.component.theme.AppTheme

/** A round chip with an info sign that opens a hint through [onClick]. */
@Composable
fun HintChipButton(
    modifier: Modifier = Modifier,
    size: ChipSize = ChipSize.USUAL,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(size.height)
            .clip(CircleShape)
            .background(AppTheme.colors.material.secondary, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon size is the height less the side padding. USUAL gives 32 − 12 = 20 dp, SMALL
        // gives 16 dp and EXTRA_SMALL gives 12 dp.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = AppTheme.colors.material.primary,
            modifier = Modifier.size(size.height - size.horizontalPadding),
        )
    }
}
