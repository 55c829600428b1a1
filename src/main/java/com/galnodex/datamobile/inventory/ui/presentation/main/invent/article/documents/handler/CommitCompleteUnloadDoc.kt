/*
 * Closes the bottom sheet, then dispatches an unload action for the captured document with its
 * flag argument set to true.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class CommitCompleteUnloadDoc(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) {
    /**
     * The sheet is hidden first, and an exception from hide skips the unload request entirely.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        actionHandler.handle(InventArticleDocumentsScreenAction.UnloadDocument(doc, true))
    }
}
