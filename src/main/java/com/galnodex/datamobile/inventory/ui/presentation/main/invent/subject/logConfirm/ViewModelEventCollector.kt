/*
 * Receives each ViewModel event and hands it to the view-model event handler. It also passes that
 * handler two callbacks, one for actions and one for notifications, so the handler decides which
 * route an event takes. The collector keeps no state of its own, and each emit is one call to the
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

class ViewModelEventCollector(
    private val viewModelEventHandler: InventSubjectLogConfirmViewModelEventHandler,
    private val actionHandler: InventSubjectLogConfirmActionHandler,
    private val notificationEventHandler: InventSubjectLogConfirmScreenNotificationHandler
) : FlowCollector<InventSubjectLogConfirmViewModel.Event> {

    override suspend fun emit(event: InventSubjectLogConfirmViewModel.Event) {
        // Method references bind to the injected instances, so the callbacks always reach these
        // same handlers.
        viewModelEventHandler.handle(
            event,
            actionHandler::handle,
            notificationEventHandler::handle
        )
    }
}
