/*
 * Hides the shared bottom sheet held by the given sheet handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

internal suspend fun InventArticleDocumentsScreenBottomSheetHandler.hideBottomSheet() {
    bottomSheetState.hide()
}
