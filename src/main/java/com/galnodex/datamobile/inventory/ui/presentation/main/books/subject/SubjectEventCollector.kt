/*
 * Collects view model events for the subject book screen and passes each one to the view model
 * event handler, along with bound references to the action handler and the notification handler,
 * so the event handler decides whether an event becomes a screen action or a notification.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class SubjectEventCollector(
    private val viewModelEventHandler: SubjectBookViewModelEventHandler,
    private val actionHandler: SubjectBookActionHandler,
    private val notificationEventHandler: SubjectBookScreenNotificationHandler
) : FlowCollector<SubjectBookViewModel.Event> {

    override suspend fun emit(event: SubjectBookViewModel.Event) {

        viewModelEventHandler.handle(
            event = event,
            onScreenAction = actionHandler::handle,
            onNotificationEvent = notificationEventHandler::handle
        )
    }
}
