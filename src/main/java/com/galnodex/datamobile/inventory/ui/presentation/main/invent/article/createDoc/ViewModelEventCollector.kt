/*
 * Collects view model events and passes each one to the view model event handler along with two
 * callbacks it can call. One callback forwards screen actions to the action handler, and the other
 * forwards notification events to the notification handler. The collector holds only these three
 * handlers and no other state. Building a fresh collector for each event, as handleViewModelEvent
 * does, therefore behaves the same as reusing one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector для событий ViewModel.
 */
class ViewModelEventCollector(
    private val viewModelEventHandler: CreateArticleDocViewModelEventHandler,
    private val actionHandler: CreateArticleDocActionHandler,
    private val notificationEventHandler: CreateArticleDocScreenNotificationHandler,
) : FlowCollector<CreateArticleDocViewModel.Event> {
    /**
     * Events are handled one at a time, because a flow waits for emit to return before sending the
     * next value.
     */
    override suspend fun emit(value: CreateArticleDocViewModel.Event) {
        viewModelEventHandler.handle(
            event = value,
            actionConsumer = { action -> actionHandler.handle(action) },
            notificationConsumer = { event -> notificationEventHandler.handle(event) }
        )
    }
}

/** Hands one view model event to the same handlers as [ViewModelEventCollector]. */
internal suspend fun handleViewModelEvent(
    viewModelEventHandler: CreateArticleDocViewModelEventHandler,
    actionHandler: CreateArticleDocActionHandler,
    notificationEventHandler: CreateArticleDocScreenNotificationHandler,
    event: CreateArticleDocViewModel.Event,
) = ViewModelEventCollector(viewModelEventHandler, actionHandler, notificationEventHandler).emit(event)
