/*
 * Passes each view model event to the event handler with two callbacks: one routes follow-up
 * screen actions back through the action handler, and the other shows notifications through the
 * notification handler. The collector keeps no state and filters nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerBookViewModelEventCollector(
    private val viewModelEventHandler: OwnerBookViewModelEventHandler,
    private val actionHandler: OwnerBookActionHandler,
    private val notificationEventHandler: OwnerBookScreenNotificationHandler
) : FlowCollector<OwnerBookViewModel.Event> {

    override suspend fun emit(value: OwnerBookViewModel.Event) {
        viewModelEventHandler.handle(
            event = value,
            finishAction = actionHandler::handle,
            notify = notificationEventHandler::handle
        )
    }
}
