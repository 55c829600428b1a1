/*
 * Suspending click step for a menu item picked by its index: it hides the handler's bottom sheet,
 * then passes the document and the item at that index to handleMenuClick.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class DocumentMenuItemClickCoroutine(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc,
    private val items: List<InventArticleDocItemMenuItem>,
    private val position: Int
) {

    suspend fun run() {
        handler.bottomSheetState.hide()
        // position must be a valid index into items; otherwise the lookup throws after the sheet
        // is already hidden and nothing is handled.
        handler.handleMenuClick(actionHandler, doc, items[position])
    }
}
