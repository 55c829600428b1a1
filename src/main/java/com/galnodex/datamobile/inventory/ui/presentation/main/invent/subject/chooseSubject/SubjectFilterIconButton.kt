/*
 * Draws the filter icon as an icon button whose tint, background and size all come from the given
 * ButtonStyle, so the caller controls its look.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R

@Composable
internal fun SubjectFilterIconButton(
    buttonStyle: ButtonStyle
) {
    // The style's textColor is used as the icon tint.
    ButtonIcon(
        resId = R.drawable.icon_filter,
        tint = buttonStyle.textColor,
        backgroundColor = buttonStyle.iconBackground,
        size = buttonStyle.size
    )
}
