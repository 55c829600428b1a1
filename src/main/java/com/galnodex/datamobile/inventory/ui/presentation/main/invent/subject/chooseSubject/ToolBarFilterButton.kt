/*
 * Draws the toolbar's filter icon as an icon button styled entirely by the given ButtonStyle: the
 * tint comes from textColor, the background from iconBackground and the size from size.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R

@Composable
internal fun ToolBarFilterButton(
    buttonStyle: ButtonStyle
) {
    // It uses the same icon resource and style mapping as SubjectFilterIconButton, so a change to
    // the look must be made in both.
    ButtonIcon(
        resId = R.drawable.icon_filter,
        tint = buttonStyle.textColor,
        backgroundColor = buttonStyle.iconBackground,
        size = buttonStyle.size
    )
}
