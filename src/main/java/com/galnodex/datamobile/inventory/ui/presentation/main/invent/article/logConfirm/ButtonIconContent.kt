/*
 * Draws an icon button with a fixed drawable; its size, background and tint all come from the
 * ButtonStyle passed in.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R

/**
 * Контент иконки для кнопки добавления изображения к записи лога.
 */
internal class ButtonIconContent(
    private val buttonStyle: ButtonStyle,
) {
    @Composable
    operator fun invoke() {
        // The icon is tinted with the style's textColor rather than a separate icon color.
        ButtonIcon(
            size = buttonStyle.size,
            backgroundColor = buttonStyle.iconBackground,
            tint = buttonStyle.textColor,
            resId = R.drawable.icon_add_image_no_background
        )
    }
}
