/*
 * Centres the default-size circular spinner, in the theme's primary colour, in a box sized only by
 * the caller's modifier, so an unsized box is just the spinner's size.
 */
package com.galnodex.component.ui.element.loader

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme

/** A box with a spinning progress indicator in its centre. */
@Composable
fun LoaderBox(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.colors.material.primary)
    }
}
