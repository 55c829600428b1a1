/*
 * Draws a circular progress spinner in the theme's primary colour, sized by the theme's
 * loading-content size unless a size is passed; the size is added after the caller's modifier.
 */
package com.galnodex.component.ui.element.indicator

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.galnodex.component.theme.AppTheme

/** A spinning progress indicator of [size] in the primary colour. */
@Composable
fun AppCircularIndicator(
    modifier: Modifier = Modifier,
    size: Dp = AppTheme.sizes.loadingContentIndicator,
) {
    CircularProgressIndicator(modifier = modifier.size(size), color = AppTheme.colors.material.primary)
}
