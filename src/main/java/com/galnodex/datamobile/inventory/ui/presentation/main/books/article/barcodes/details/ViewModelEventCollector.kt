/*
 * Collects view-model events and hands each one to the view-model event handler, together with
 * callbacks that let it dispatch follow-up screen actions and notifications. The collector holds
 * only the three handlers and no state of its own, so the event handler sees events in exactly the
 * order the flow emits them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

private class ViewModelEventCollector(
  private val viewModelEventHandler: ArticleBarcodeDetailsViewModelEventHandler,
  private val actionHandler: ArticleBarcodeDetailsActionHandler,
  private val notificationEventHandler: ArticleBarcodeDetailsScreenNotificationHandler
) : FlowCollector<ArticleBarcodeDetailsViewModel.Event> {
  override suspend fun emit(value: ArticleBarcodeDetailsViewModel.Event) {
    // New adapter instances are made for each event; they only wrap the shared handlers, so the
    // event handler can call them without depending on the concrete handler types.
    viewModelEventHandler.handle(
      event = value,
      handleAction = ActionHandleFunction(actionHandler),
      handleNotification = NotificationHandleFunction(notificationEventHandler),
    )
  }
}
