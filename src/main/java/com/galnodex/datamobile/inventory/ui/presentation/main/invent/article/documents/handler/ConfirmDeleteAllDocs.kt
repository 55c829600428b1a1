/*
 * Closes the bottom sheet, then dispatches the delete-all action, which carries no document,
 * unlike the single-document confirm handlers.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class ConfirmDeleteAllDocs(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler
) {
    /**
     * Hiding is awaited before the action is sent.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        actionHandler.handle(InventArticleDocumentsScreenAction.DeleteAllDocs)
    }
}
