/*
 * Passes each view-model event to the view-model event handler along with two callbacks: one
 * routes actions to the action handler and the other routes screen events to the notification
 * handler. Events take no other path here, so the view-model event handler alone decides which
 * callback fires.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

private class ArticleEventCollector(
    private val viewModelEventHandler: ChooseArticleViewModelEventHandler,
    private val actionHandler: ChooseArticleActionHandler,
    private val notificationEventHandler: ChooseArticleScreenNotificationHandler
) : FlowCollector<ChooseArticleViewModel.Event> {
    override suspend fun emit(value: ChooseArticleViewModel.Event) {
        // Method references are passed rather than results, so neither target handler runs unless
        // the event handler invokes it.
        viewModelEventHandler.handle(
            event = value,
            onAction = actionHandler::handle,
            onScreenEvent = notificationEventHandler::handle
        )
    }
}
