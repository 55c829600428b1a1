/*
 * Forwards each event from the details view model to the view-model event handler. Along with the
 * event, it passes the handle functions of the action handler and the notification handler as
 * callbacks.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

class ViewModelEventCollector(
    private val viewModelEventHandler: InventSubjectDocDetailsViewModelEventHandler,
    private val actionHandler: InventSubjectDocDetailsActionHandler,
    private val notificationEventHandler: InventSubjectDocDetailsScreenNotificationHandler
): FlowCollector<InventSubjectDocDetailsViewModel.Event> {

    override suspend fun emit(value: InventSubjectDocDetailsViewModel.Event) {
        // Bound method references are passed instead of the handler objects. This lets the event
        // handler send an event to either callback without depending on the handler types.
        viewModelEventHandler.handle(value, actionHandler::handle, notificationEventHandler::handle)
    }
}
