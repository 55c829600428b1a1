/*
 * Delegates a bottom-sheet screen event to its dedicated handler and suspends until that handler
 * returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsScreenBottomSheetHandler

private suspend fun handleBottomSheetEvent(
  handler: ArticleBarcodeDetailsScreenBottomSheetHandler,
  sheet: ArticleBarcodeDetailsScreenEvent.BottomSheet
) {
  handler.handle(event = sheet)
}
