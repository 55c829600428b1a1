/*
 * Collects view-model events and passes each one to the view-model event handler. With each event
 * it also hands over the action handler and the notification handler, each wrapped as a callable
 * reference, so that handler can send screen actions or notifications in response.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class EditPlaceFilterItemViewModelEventCollector(
    private val viewModelEventHandler: EditPlaceFilterItemViewModelEventHandler,
    private val actionHandler: EditPlaceFilterItemActionHandler,
    private val notificationEventHandler: EditPlaceFilterItemScreenNotificationHandler,
) : FlowCollector<EditPlaceFilterItemViewModel.Event> {

    override suspend fun emit(value: EditPlaceFilterItemViewModel.Event) {
        // New reference wrappers are built for every event. They hold no state of their own, only
        // the handler they wrap.
        viewModelEventHandler.handle(
            value,
            EditPlaceFilterItemActionReference(actionHandler),
            EditPlaceFilterItemNotificationReference(notificationEventHandler)
        )
    }

}
