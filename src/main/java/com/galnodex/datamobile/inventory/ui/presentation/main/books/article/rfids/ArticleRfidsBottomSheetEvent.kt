/*
 * Passes a bottom sheet event to the bottom sheet handler and forwards the action handler to it
 * unchanged, so the sheet handler can dispatch screen actions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsScreenBottomSheetHandler

internal suspend fun handleBottomSheetEvent(
    bottomSheetEventHandler: ArticleRfidsScreenBottomSheetHandler,
    sheet: ArticleRfidsScreenEvent.BottomSheet,
    actionHandler: ArticleRfidsActionHandler,
) {
    bottomSheetEventHandler.handle(sheet, actionHandler)
}
