package com.galnodex.component.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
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
    // h4 is a card's figure, not Material's 34 sp display size: six digits fit the 58 dp
    // quantity column, the language code its 42 dp round button.
    val typography: Typography = Typography(h4 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)),
    val shapes: Shapes = Shapes(),
    val style: ComponentStyles = ComponentStyles(
        button = ButtonStyles(colors, typography),
        chip = ChipStyles(colors, typography),
        textField = TextFieldStyles(colors, typography),
    ),
)
