/*
 * Collects view model events and hands each one to the view model event handler, passing the
 * notification handler's handle function as a callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

class ArticleRfidsViewModelEventCollector(
    private val viewModelEventHandler: ArticleRfidsViewModelEventHandler,
    private val notificationEventHandler: ArticleRfidsScreenNotificationHandler,
) : FlowCollector<ArticleRfidsViewModel.Event> {

    override suspend fun emit(event: ArticleRfidsViewModel.Event) {
        // The bound method reference ties the callback to this collector's own
        // notificationEventHandler instance.
        viewModelEventHandler.handle(event, notificationEventHandler::handle)
    }

}
