/*
 * Adapts an ArticleBarcodeDetailsActionHandler into a suspending function value, so code that
 * expects a plain action callback can route each ArticleBarcodeDetailsScreenAction to that
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsActionHandler

internal class ActionHandleFunction(
  private val handler: ArticleBarcodeDetailsActionHandler
) : suspend (ArticleBarcodeDetailsScreenAction) -> Unit {
  override suspend fun invoke(action: ArticleBarcodeDetailsScreenAction) {
    handler.handle(action)
  }
}
