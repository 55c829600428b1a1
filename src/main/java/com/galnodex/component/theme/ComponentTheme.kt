package com.galnodex.component.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import com.galnodex.component.theme.colors.ComponentColors
import com.galnodex.component.theme.style.button.ButtonStyles
import com.galnodex.component.theme.style.chip.ChipStyles
import com.galnodex.component.theme.style.textfield.TextFieldStyles

/** The styles of the library's buttons, chips and text fields. */
data class ComponentStyles(
    val button: ButtonStyles,
    val chip: ChipStyles,
    val textField: TextFieldStyles,
)

/**
 * Everything the library draws with: colours, paddings, sizes, typography, shapes and the element
 * styles built from the colours.
 */
data class ComponentTheme(
    val colors: ComponentColors = ComponentColors.light(),
    val paddings: ComponentPaddings = ComponentPaddings(),
    val sizes: ComponentSizes = ComponentSizes(),
    val typography: Typography = Typography(),
    val shapes: Shapes = Shapes(),
    val style: ComponentStyles = ComponentStyles(
        button = ButtonStyles(colors, typography),
        chip = ChipStyles(colors, typography),
        textField = TextFieldStyles(colors, typography),
    ),
)
