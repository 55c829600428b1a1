/*
 * Renders the filter icon as a reusable composable lambda. Its tint, background and size all come
 * from the one ButtonStyle given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R

internal class FilterIconButtonContent(
    private val buttonStyle: ButtonStyle
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        ButtonIcon(
            resId = R.drawable.icon_filter,
            tint = buttonStyle.textColor,
            backgroundColor = buttonStyle.iconBackground,
            size = buttonStyle.size,
        )
    }

}
