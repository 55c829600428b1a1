/*
 * Closes the bottom sheet without sending any action to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

internal class HideConfirmClearSheet(
    private val handler: InventArticleDocumentsScreenBottomSheetHandler
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
