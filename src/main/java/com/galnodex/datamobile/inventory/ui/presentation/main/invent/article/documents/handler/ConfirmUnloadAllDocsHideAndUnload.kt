/*
 * Suspending step behind ConfirmUnloadAllDocsAction: it closes the handler's bottom sheet, then
 * sends UnloadAllDocs to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class ConfirmUnloadAllDocsHideAndUnload(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler
) {

    suspend fun run() {
        handler.bottomSheetState.hide()
        // Because hide() suspends, UnloadAllDocs is sent only after it returns; if hide throws,
        // the unload action is never sent.
        actionHandler.handle(InventArticleDocumentsScreenAction.UnloadAllDocs)
    }
}
