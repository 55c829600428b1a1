/*
 * Closes the bottom sheet, then sends a delete action for the document captured at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class ConfirmDeleteDoc(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) {
    /**
     * If hide throws or the caller's coroutine is cancelled, the delete action is never sent.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        actionHandler.handle(InventArticleDocumentsScreenAction.DeleteDoc(doc))
    }
}
