/*
 * Builds the theme's ButtonStyle values from its colours and typography. Each public builder only
 * chooses a background, a content colour, an optional border colour and an icon background, then
 * calls the private style(). That function turns ButtonSize into height, icon size and label text
 * style, and swaps in greyed colours when the button is disabled.
 */
package com.galnodex.component.theme.style.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.colors.ComponentColors

/**
 * The button styles of the theme. A disabled style greys its colours out.
 */
class ButtonStyles(private val colors: ComponentColors, private val typography: Typography) {

    fun outlined(size: ButtonSize = ButtonSize.USUAL, enabled: Boolean = true): ButtonStyle =
        style(size, enabled, Color.Transparent, colors.material.primary, colors.material.primary, colors.material.secondary)

    fun negativeOutlined(size: ButtonSize = ButtonSize.USUAL, enabled: Boolean = true): ButtonStyle =
        style(size, enabled, Color.Transparent, colors.material.error, colors.material.error, colors.negativeBackground)

    fun positiveFilled(size: ButtonSize = ButtonSize.USUAL, enabled: Boolean = true): ButtonStyle =
        style(size, enabled, colors.element.primary, colors.white, null, colors.white.copy(alpha = 0.2f))

    fun primaryFilled(size: ButtonSize = ButtonSize.USUAL, enabled: Boolean = true): ButtonStyle =
        style(size, enabled, colors.material.primary, colors.white, null, colors.white.copy(alpha = 0.2f))

    fun orange(size: ButtonSize = ButtonSize.USUAL, enabled: Boolean = true): ButtonStyle =
        style(size, enabled, colors.relief.primaryVariant, colors.white, null, colors.white.copy(alpha = 0.2f))

    private fun style(
        size: ButtonSize,
        enabled: Boolean,
        background: Color,
        content: Color,
        border: Color?,
        iconBackground: Color,
    ): ButtonStyle {
        // Disabled text and border take hint, and the icon background takes tint; a transparent
        // background stays transparent so outlined buttons get no grey fill, while filled ones
        // turn tint. Example: negativeOutlined(enabled = false) gives a transparent background,
        // hint text and a 1 dp hint border.
        val text = if (enabled) content else colors.hint
        // SMALL gives a 36 dp height, a 20 dp icon and body2; USUAL gives 48 dp, 24 dp and the
        // button text style.
        return ButtonStyle(
            backgroundColor = if (enabled || background == Color.Transparent) background else colors.tint,
            textColor = text,
            border = border?.let { BorderStroke(1.dp, if (enabled) it else colors.hint) },
            iconBackground = if (enabled) iconBackground else colors.tint,
            size = size.iconSize,
            height = size.height,
            labelTextStyle = if (size == ButtonSize.SMALL) typography.body2 else typography.button,
            enabled = enabled,
        )
    }
}
