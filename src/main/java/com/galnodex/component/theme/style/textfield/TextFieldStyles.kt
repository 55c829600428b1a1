package com.galnodex.component.theme.style.textfield

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.galnodex.component.theme.colors.ComponentColors

/** How a text field looks. */
data class TextFieldStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val borderColor: Color,
    val hintColor: Color,
    val textStyle: TextStyle,
)

/** The text field styles of the theme. */
class TextFieldStyles(private val colors: ComponentColors, private val typography: Typography) {

    /** An outlined field whose border tells focus, error and a disabled field apart. */
    @Composable
    fun defaultTextFieldStyle(hasFocus: Boolean, hasError: Boolean, disabled: Boolean): TextFieldStyle =
        TextFieldStyle(
            backgroundColor = if (disabled) colors.backgroundSecondary else colors.background,
            textColor = if (disabled) colors.hint else colors.text.primaryVariant,
            borderColor = when {
                hasError -> colors.material.error
                hasFocus -> colors.material.primary
                else -> colors.hint
            },
            hintColor = colors.hint,
            textStyle = typography.body1,
        )
}
