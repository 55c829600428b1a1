/*
 * Adapts a menu-item click into a callback that launches MenuItemClickCoroutine in the handler's
 * coroutine scope, with the clicked item and the bound document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

import kotlinx.coroutines.launch

internal class MenuItemClickAction(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) : (InventArticleDocItemMenuItem) -> Unit {

    override fun invoke(menuItem: InventArticleDocItemMenuItem) {
        // The caller gets control back at once; hiding and handling run later in the scope, and
        // their failures are not thrown to the caller.
        handler.coroutineScope.launch {
            MenuItemClickCoroutine(handler, actionHandler, doc, menuItem).run()
        }
    }
}
