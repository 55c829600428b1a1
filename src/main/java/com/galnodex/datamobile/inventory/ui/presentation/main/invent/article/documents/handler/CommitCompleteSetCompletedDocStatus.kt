/*
 * Closes the bottom sheet, then asks the action handler to mark the captured document as
 * completed, all within one suspending call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class CommitCompleteSetCompletedDocStatus(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) {
    /**
     * handle runs only after hide returns, so if hide throws or the coroutine is cancelled, no
     * status action is sent.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        actionHandler.handle(InventArticleDocumentsScreenAction.SetCompletedDocStatus(doc))
    }
}
