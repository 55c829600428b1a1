/*
 * Draws a Material divider in the theme's tint colour. The padding is applied to the divider's own
 * modifier, so it insets and shortens the line itself.
 */
package com.galnodex.component.ui.element.divider

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme

/** A thin line across, with [padding] around it. */
@Composable
fun LineDivider(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
) {
    Divider(modifier = modifier.padding(padding), color = AppTheme.colors.tint)
}
