/*
 * Supplies each grid cell of the bottom-sheet menu with display details built from the menu item
 * at the same index.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class DocumentMenuItemColorProvider(
    private val items: List<InventArticleDocItemMenuItem>
) {

    /**
     * Called once per grid cell with that cell's index, so the list behind the grid must match
     * items in length and order; an index past the end of items throws.
     */
    @Composable
    operator fun invoke(
        position: Int,
        @Suppress("UNUSED_PARAMETER") gridItem: BottomSheetGridItem,
    ): BottomSheetGridItemDetails {
        // Grid cell colour comes from the menu item at the same position
        val details = BottomSheetGridItemDetails(
            items[position].getColor()
        )
        return details
    }
}
