/*
 * Collects view-model events and passes each one to the view-model event handler, along with two
 * callbacks: one that routes screen actions to the action handler and one that routes
 * notifications to the notification handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

class ArticleBookEventCollector(
    private val viewModelEventHandler: ArticleBookViewModelEventHandler,
    private val actionHandler: ArticleBookActionHandler,
    private val notificationEventHandler: ArticleBookScreenNotificationHandler,
) : FlowCollector<ArticleBookViewModel.Event> {

    override suspend fun emit(event: ArticleBookViewModel.Event) {
        // New reference wrappers are built for every event; each only holds its handler, so this
        // costs an allocation and nothing more.
        viewModelEventHandler.handle(
            event,
            ArticleBookActionReference(actionHandler),
            ArticleBookNotificationReference(notificationEventHandler)
        )
    }
}
