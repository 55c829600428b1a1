package com.galnodex.component.theme.style.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of a button and size of its icon. */
enum class ButtonSize(val height: Dp, val iconSize: Dp) {
    SMALL(36.dp, 20.dp),
    USUAL(48.dp, 24.dp),
}

/**
 * How one button looks: its background, text and border colours, the icon's background and
 * [size], the label's text style, and whether it looks enabled.
 */
data class ButtonStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val border: BorderStroke?,
    val iconBackground: Color,
    val size: Dp,
    val height: Dp,
    val labelTextStyle: TextStyle,
    val enabled: Boolean,
) {
    val contentColor: Color get() = textColor
    val labelTextColor: Color get() = textColor
}
