/*
 * Gives a toolbar grid cell its color by looking up the menu entry at index in the same array that
 * built the grid; index must lie within that array.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocAdditionalMenuItem

@Composable
internal fun ToolbarMenuItemDetails(
    items: Array<InventArticleDocAdditionalMenuItem>,
    index: Int,
    item: BottomSheetGridItem,
): BottomSheetGridItemDetails {
    val color = items[index].colorValue()
    return BottomSheetGridItemDetails(color)
}
