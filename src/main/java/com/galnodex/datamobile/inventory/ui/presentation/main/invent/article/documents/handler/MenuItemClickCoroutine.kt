/*
 * Suspending click step that hides the handler's bottom sheet, then sends the document and the
 * clicked item to handleMenuClick.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class MenuItemClickCoroutine(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc,
    private val menuItem: InventArticleDocItemMenuItem
) {

    suspend fun run() {
        handler.bottomSheetState.hide()
        // The item arrives directly rather than by index, so no list lookup can fail here, unlike
        // DocumentMenuItemClickCoroutine.
        handler.handleMenuClick(actionHandler, doc, menuItem)
    }
}
