/*
 * Draws a fixed add-image icon through ButtonIcon, taking its background and size from the
 * ButtonStyle given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R

class ButtonIconContent(private val buttonStyle: ButtonStyle) {
    @Composable
    operator fun invoke() {
        // The tint comes from the style's textColor, so the icon takes the same color as the
        // button's text.
        ButtonIcon(
            resId = R.drawable.icon_add_image_no_background,
            tint = buttonStyle.textColor,
            backgroundColor = buttonStyle.iconBackground,
            size = buttonStyle.size
        )
    }
}
