/*
 * Passes each view model event to the view model event handler together with two callbacks:
 * actions go to the place book action handler, notifications to the screen notification handler.
 * Which callback, if any, an event reaches is decided inside that handler; this collector only
 * wires the routes and suspends until handling finishes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class PlaceBookViewModelEventCollector(
    private val viewModelEventHandler: PlaceBookViewModelEventHandler,
    private val actionHandler: PlaceBookActionHandler,
    private val notificationEventHandler: PlaceBookScreenNotificationHandler
) : FlowCollector<PlaceBookViewModel.Event> {
    override suspend fun emit(value: PlaceBookViewModel.Event) {
        viewModelEventHandler.handle(
            event = value,
            delegateAction = { action -> actionHandler.handle(action) },
            delegateNotification = { event -> notificationEventHandler.handle(event) }
        )
    }
}
