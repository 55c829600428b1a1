/*
 * Builds a click callback that sends a Save action, carrying the state's editingBarcode, to the
 * action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsActionHandler

private class SaveClick(
  private val actionHandler: ArticleBarcodeDetailsActionHandler,
  private val screenState: ArticleBarcodeDetailsScreenState
) : () -> Unit {
  override fun invoke() {
    // editingBarcode is read when the click fires, not at construction, but always from the state
    // object captured here.
    actionHandler.handle(
      ArticleBarcodeDetailsScreenAction.Save(barcode = screenState.editingBarcode)
    )
  }
}
