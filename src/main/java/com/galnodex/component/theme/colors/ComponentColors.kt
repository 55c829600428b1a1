/*
 * Defines the colour set of the component library: a Material Colors palette plus the library's
 * own roles, grouped in small nested data classes, and light(), the one palette built here.
 * ComponentTheme hands these colours to ButtonStyles, ChipStyles and TextFieldStyles, which read
 * the roles to build element styles, so changing a colour here changes every style that reads it.
 */
package com.galnodex.component.theme.colors

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * The colours of the component library: the Material palette plus the library's own roles.
 */
data class ComponentColors(
    val material: Colors,
    val primary: Color,
    val background: Color,
    val backgroundSecondary: Color,
    val caption: Color,
    val hint: Color,
    val tint: Color,
    val white: Color,
    val negativeBackground: Color,
    val errorSecondary: Color,
    val errorSecondaryVariant: Color,
    val element: Element,
    val relief: Relief,
    val text: Text,
    val tab: Tab,
    val shadow: Shadow,
    val bottomSheetMenuItem: BottomSheetMenuItem,
) {
    /**
     * In light() Element.primary is the positive colour; positiveFilled buttons and positive chips
     * draw with it.
     */
    data class Element(val primary: Color, val primaryVariant: Color)
    /**
     * Relief.primaryVariant fills orange buttons and colours relief chip text; Relief.variant is
     * the relief chip background.
     */
    data class Relief(val primary: Color, val primaryVariant: Color, val variant: Color)
    data class Text(val primaryVariant: Color, val hint: Color)
    data class Tab(val activeTabColor: Color, val inactiveTabColor: Color)
    data class Shadow(val spot: Color, val ambient: Color)
    /**
     * positive.secondary is also the background of positive chips, so the chip and the menu item
     * share it.
     */
    data class BottomSheetMenuItem(val basic: ColorPair, val positive: ColorPair, val negative: ColorPair)

    companion object {
        /** The light palette, the one the library uses unless given another. */
        fun light(): ComponentColors {
            // primary, error and positive are each defined once and reused: primary for the
            // Material palette, the library primary, element.primaryVariant, the active tab and
            // the basic menu item; error for the Material error and the negative menu item;
            // positive for element.primary and the positive menu item.
            val primary = Color(0xFF1565C0)
            val error = Color(0xFFD32F2F)
            val positive = Color(0xFF2E7D32)
            return ComponentColors(
                material = lightColors(
                    primary = primary,
                    primaryVariant = Color(0xFF0D47A1),
                    secondary = Color(0xFFE3EEFA),
                    secondaryVariant = Color(0xFF5E92D6),
                    error = error,
                ),
                primary = primary,
                background = Color.White,
                backgroundSecondary = Color(0xFFF2F4F7),
                caption = Color(0xFF6B7280),
                hint = Color(0xFF8E959E),
                tint = Color(0xFFE8EAED),
                white = Color.White,
                negativeBackground = Color(0xFFFDECEC),
                errorSecondary = Color(0xFFFDECEC),
                errorSecondaryVariant = Color(0xFFE57373),
                element = Element(primary = positive, primaryVariant = primary),
                relief = Relief(primary = Color(0xFFFFF4E0), primaryVariant = Color(0xFFB26A00), variant = Color(0xFFFFE3B3)),
                text = Text(primaryVariant = Color(0xFF1F2933), hint = Color(0xFF8E959E)),
                tab = Tab(activeTabColor = primary, inactiveTabColor = Color(0xFFC5CAD1)),
                shadow = Shadow(spot = Color(0x33000000), ambient = Color(0x1F000000)),
                bottomSheetMenuItem = BottomSheetMenuItem(
                    basic = ColorPair(primary, Color(0xFFE3EEFA)),
                    positive = ColorPair(positive, Color(0xFFE6F4E7)),
                    negative = ColorPair(error, Color(0xFFFDECEC)),
                ),
            )
        }
    }
}
