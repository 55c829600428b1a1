/*
 * Wraps the Material Card with the theme's background, card elevation and, by default, the medium
 * shape. The two branches differ only in the Card overload they use. Without onClick, the plain
 * Card is used, so the card adds no click handling or ripple.
 */
package com.galnodex.component.ui.element.card

import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.galnodex.component.theme.AppTheme

/** The library's card: the theme's background, card elevation and shape; clickable when [onClick] is given. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    shape: Shape = AppTheme.shapes.medium,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    if (onClick != null) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            backgroundColor = AppTheme.colors.background,
            elevation = AppTheme.sizes.elevation.card,
            content = content,
        )
    } else {
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = AppTheme.colors.background,
            elevation = AppTheme.sizes.elevation.card,
            content = content,
        )
    }
}
