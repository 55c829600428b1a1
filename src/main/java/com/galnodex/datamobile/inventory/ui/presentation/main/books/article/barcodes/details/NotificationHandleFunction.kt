/*
 * Wraps the screen notification handler as a suspending function value, so a caller can pass
 * notification events to it through a plain function parameter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsScreenNotificationHandler

internal class NotificationHandleFunction(
  private val handler: ArticleBarcodeDetailsScreenNotificationHandler
) : suspend (ArticleBarcodeDetailsScreenEvent.Notification) -> Unit {
  override suspend fun invoke(notification: ArticleBarcodeDetailsScreenEvent.Notification) {
    handler.handle(event = notification)
  }
}
