/*
 * A grid click callback as a class: a null position is ignored, otherwise it launches on the
 * handler's coroutine scope and calls handleToolbarMenuItem, which hides the sheet and acts on
 * items[position].
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocAdditionalMenuItem
import kotlinx.coroutines.launch

internal class ToolbarMenuClickListener(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val items: Array<InventArticleDocAdditionalMenuItem>,
    private val actionHandler: InventArticleDocumentsActionHandler
) : (Int?, BottomSheetGridItem) -> Unit {
    override fun invoke(position: Int?, item: BottomSheetGridItem) {
        position?.let {
            this.handler.coroutineScope.launch {
                handler.handleToolbarMenuItem(items, it, actionHandler)
            }
        }
    }
}
