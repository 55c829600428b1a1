/*
 * Draws a fixed 32 dp tappable circle filled with the theme's errorSecondary colour, holding the
 * filled warning glyph tinted with the material error colour; the caller's modifier comes first,
 * then the fixed size, clip and click.
 */
package com.galnodex.component.ui.element.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/** A round error sign in the error colours; a click ([onClick]) shows the error. */
@Composable
fun RoundErrorIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Clip comes before clickable so the press ripple is drawn inside the circle rather than over
    // its square bounds.
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(AppTheme.colors.errorSecondary, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The 6 dp padding on each side leaves at most 20 dp for the glyph inside the 32 dp
        // circle.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = AppTheme.colors.material.error,
            modifier = Modifier.padding(6.dp),
        )
    }
}
