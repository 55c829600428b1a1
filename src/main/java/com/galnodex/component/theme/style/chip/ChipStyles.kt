/*
 * Defines ChipStyle and builds the theme's chip styles from its colours and typography. Every
 * public builder chooses a background, a content colour and an optional border colour and passes
 * them to the private style(), which wraps the border in a 1 dp stroke and picks the text style
 * from the size.
 */
package com.galnodex.component.theme.style.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.colors.ComponentColors
import com.galnodex.component.ui.element.chip.ChipSize

/** How one chip looks. */
data class ChipStyle(
    val backgroundColor: Color,
    val contentColor: Color,
    val border: BorderStroke?,
    val size: ChipSize,
    val textStyle: TextStyle,
)

/** The chip styles of the theme. */
class ChipStyles(private val colors: ComponentColors, private val typography: Typography) {

    fun default(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, colors.backgroundSecondary, colors.text.primaryVariant, null)

    /**
     * Shares its background with the positive bottom-sheet menu item, and its text colour with
     * positiveFilled buttons.
     */
    fun positive(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, colors.bottomSheetMenuItem.positive.secondary, colors.element.primary, null)

    fun negative(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, colors.negativeBackground, colors.material.error, null)

    /**
     * Unlike the other builders its size parameter is named chipSize, which matters to callers
     * passing it by name.
     */
    fun outlined(chipSize: ChipSize = ChipSize.USUAL): ChipStyle =
        style(chipSize, Color.Transparent, colors.material.primary, colors.material.primary)

    fun lightOutlined(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, Color.Transparent, colors.caption, colors.tint)

    fun relief(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, colors.relief.variant, colors.relief.primaryVariant, null)

    fun gray(size: ChipSize = ChipSize.USUAL): ChipStyle =
        style(size, colors.tint, colors.caption, null)

    /**
     * Defaults to ChipSize.SMALL, so with no argument it uses the caption text style.
     */
    fun grayCounter(size: ChipSize = ChipSize.SMALL): ChipStyle =
        style(size, colors.tint, colors.text.primaryVariant, null)

    /** A chip that is picked ([checked]) or not. */
    fun checkable(checked: Boolean, size: ChipSize = ChipSize.USUAL): ChipStyle =
        if (checked) style(size, colors.material.primary, colors.white, colors.material.primary)
        else style(size, Color.Transparent, colors.text.primaryVariant, colors.hint)

    /**
     * Only USUAL uses body2; every other ChipSize gets caption. A null border gives a chip with no
     * stroke.
     */
    private fun style(size: ChipSize, background: Color, content: Color, border: Color?) = ChipStyle(
        backgroundColor = background,
        contentColor = content,
        border = border?.let { BorderStroke(1.dp, it) },
        size = size,
        textStyle = if (size == ChipSize.USUAL) typography.body2 else typography.caption,
    )
}
