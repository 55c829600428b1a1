package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookAdditionalMenuItem

/**
 * Handler for menu grid item display configuration.
 *
 * Provides styling details for grid items in additional menu.
 *
 * @property menuItems List of menu items
 */
class MenuItemGridDetails(
    private val menuItems: List<SubjectBookAdditionalMenuItem>
) {
    @Composable
    operator fun invoke(index: Int, item: BottomSheetGridItem): BottomSheetGridItemDetails {
        // index must be within menuItems, whose order has to match the grid's items. The item
        // argument is ignored, and an out-of-range index throws.
        return BottomSheetGridItemDetails(
            menuItems[index].colorValue(),
        )
    }
}
