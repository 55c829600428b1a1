package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class DocumentMenuItemColorProvider(
    private val items: List<InventArticleDocItemMenuItem>
) : (Int, BottomSheetGridItem, Composer, Int) -> BottomSheetGridItemDetails {

    override fun invoke(
        position: Int,
        gridItem: BottomSheetGridItem,
        composer: Composer,
        changed: Int
    ): BottomSheetGridItemDetails {
        // Start and end of this replaceable group must stay paired on every path, including the
        // trace branch. The same key is passed to the trace call.
        composer.startReplaceableGroup(898152581)
        if (isTraceInProgress()) {
            traceEventStart(
                898152581,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsScreenBottomSheetHandler.showDocumentMenuItems.<anonymous> (InventArticleDocumentsScreenBottomSheetHandler.kt:255)"
            )
        }
        // Grid cell colour comes from the menu item at the same position
        val details = BottomSheetGridItemDetails(
            items[position].getColor(composer, 0)
        )
        // Closes the trace event only when tracing is active, matching the start call above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return details
    }
}
