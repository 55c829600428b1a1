/*
 * Collects view model events and passes each one to the view model event handler, together with
 * two callbacks: one routes resulting screen actions to the action handler and one routes
 * notifications to the notification handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelEventCollector(
    private val viewModelEventHandler: SubjectBarcodesViewModelEventHandler,
    private val actionHandler: SubjectBarcodesActionHandler,
    private val notificationEventHandler: SubjectBarcodesScreenNotificationHandler
) : FlowCollector<SubjectBarcodesViewModel.Event> {
    override suspend fun emit(event: SubjectBarcodesViewModel.Event) {
        // Passing bound method references means the event handler receives only functions, not the
        // action and notification handler objects themselves.
        viewModelEventHandler.handle(
            event = event,
            actionCallback = actionHandler::handle,
            notificationCallback = notificationEventHandler::handle
        )
    }
}
