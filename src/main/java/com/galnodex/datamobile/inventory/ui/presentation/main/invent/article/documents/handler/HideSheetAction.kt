/*
 * Wraps closing the bottom sheet as a no-argument callback that launches the hide in the handler's
 * coroutine scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import kotlinx.coroutines.launch

internal class HideSheetAction(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler
) : () -> Unit {

    override fun invoke() {
        handler.coroutineScope.launch {
            HideSheetCoroutine(handler).run()
        }
    }
}
