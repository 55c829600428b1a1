/*
 * Collects view-model events and hands each one to the view-model event handler, giving it the
 * notification handler's handle method as the callback for notification events.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

class SubjectRfidsEventCollector(
    private val viewModelEventHandler: SubjectRfidsViewModelEventHandler,
    private val notificationEventHandler: SubjectRfidsScreenNotificationHandler,
) : FlowCollector<SubjectRfidsViewModel.Event> {

    override suspend fun emit(event: SubjectRfidsViewModel.Event) {
        // The collector does no filtering of its own; the view-model handler decides which events
        // reach the notification callback.
        viewModelEventHandler.handle(event = event, onNotificationEvent = notificationEventHandler::handle)
    }
}
