package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.runtime.Composable
import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.FilterCountBadgeContent

/** The number of owner filters set, over the toolbar's filter button; nothing when none is set. */
@Composable
internal fun ToolBarBadge(state: OwnerBookScreenState) {
    FilterCountBadgeContent(state.filterItems.size).invoke()
}

/** The filter icon of the toolbar's filter button, in the button's colours. */
@Composable
internal fun ToolBarButtonIcon(style: ButtonStyle) {
    ButtonIcon(
        resId = R.drawable.icon_filter,
        tint = style.textColor,
        backgroundColor = style.iconBackground,
        size = style.size
    )
}

/** Shows the bottom sheet the action handler asked for. */
internal suspend fun handleBottomSheetEvent(
    bottomSheetHandler: OwnerBookScreenBottomSheetHandler,
    event: OwnerBookScreenEvent.BottomSheet,
    actionHandler: OwnerBookActionHandler,
) = bottomSheetHandler.handle(event, actionHandler)
