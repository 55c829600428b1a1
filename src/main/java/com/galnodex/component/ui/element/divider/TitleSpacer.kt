/*
 * Adds vertical space equal to the theme's list spacer size, so gaps under card titles match the
 * spacing in lists.
 */
package com.galnodex.component.ui.element.divider

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme

/** The gap below a card's title. */
@Composable
fun TitleSpacer() {
    Spacer(Modifier.height(AppTheme.sizes.listSpacer))
}
