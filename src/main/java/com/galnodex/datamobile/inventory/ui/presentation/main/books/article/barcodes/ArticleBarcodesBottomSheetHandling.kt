/*
 * A suspending pass-through that hands a bottom sheet event to the bottom sheet handler, passing
 * the action handler along with it for that handler's use.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesScreenBottomSheetHandler

internal suspend fun handleBottomSheet(
    bottomSheetEventHandler: ArticleBarcodesScreenBottomSheetHandler,
    sheet: ArticleBarcodesScreenEvent.BottomSheet,
    actionHandler: ArticleBarcodesActionHandler
) {
    bottomSheetEventHandler.handle(sheet, actionHandler)
}
