/*
 * Bundles a primary and a secondary Color into one immutable value.
 */
package com.galnodex.component.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, two pairs are equal only when both colors match.
 */
data class ColorPair(val primary: Color, val secondary: Color)
