/*
 * Turns the confirm-unload-all choice into a no-argument callback that starts the hide-then-unload
 * sequence in the handler's coroutine scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import kotlinx.coroutines.launch

internal class ConfirmUnloadAllDocsAction(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler
) : () -> Unit {

    override fun invoke() {
        // launch returns at once, so invoke never waits for the sheet to close or the unload to
        // run.
        handler.coroutineScope.launch {
            ConfirmUnloadAllDocsHideAndUnload(handler, actionHandler).run()
        }
    }
}
