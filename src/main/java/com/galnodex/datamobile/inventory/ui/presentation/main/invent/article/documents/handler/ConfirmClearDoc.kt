/*
 * Closes the bottom sheet, then sends a clear action for the document given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class ConfirmClearDoc(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) {
    /**
     * Because hide is awaited, the clear action is sent only once hiding returns normally.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        actionHandler.handle(InventArticleDocumentsScreenAction.ClearDoc(doc))
    }
}
