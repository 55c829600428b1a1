/*
 * Hides the sheet, then maps the tapped toolbar grid position to its menu entry; only DELETE leads
 * anywhere, by asking for delete-all confirmation, and every other entry just closes the sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocAdditionalMenuItem

public suspend fun InventArticleDocumentsScreenBottomSheetHandler.handleToolbarMenuItem(
    items: Array<InventArticleDocAdditionalMenuItem>,
    position: Int,
    actionHandler: InventArticleDocumentsActionHandler,
) {
    this.bottomSheetState.hide()
    // position must be a valid index into items.
    when (items[position]) {
        InventArticleDocAdditionalMenuItem.DELETE -> {
            actionHandler.handle(InventArticleDocumentsScreenAction.ShowConfirmDeleteAllDocs)
        }

        else -> {}
    }
}
