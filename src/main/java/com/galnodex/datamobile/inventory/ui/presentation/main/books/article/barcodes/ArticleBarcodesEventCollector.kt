/*
 * Collects view model events and routes each one through the view model event handler. That
 * handler is given two callbacks: one forwards screen actions to the action handler, and the other
 * forwards notification events to the notification handler. Which callback fires for a given
 * event, if any, is decided by the view model event handler, not here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class ArticleBarcodesEventCollector(
    private val viewModelEventHandler: ArticleBarcodesViewModelEventHandler,
    private val actionHandler: ArticleBarcodesActionHandler,
    private val notificationEventHandler: ArticleBarcodesScreenNotificationHandler,
) : FlowCollector<ArticleBarcodesViewModel.Event> {
    override suspend fun emit(value: ArticleBarcodesViewModel.Event) {
        viewModelEventHandler.handle(
            value,
            { action -> actionHandler.handle(action) },
            { event -> notificationEventHandler.handle(event) }
        )
    }
}
