/*
 * Suspending step that hides the handler's bottom sheet, launched by HideSheetAction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

internal class HideSheetCoroutine(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler
) {

    suspend fun run() {
        handler.bottomSheetState.hide()
    }
}
