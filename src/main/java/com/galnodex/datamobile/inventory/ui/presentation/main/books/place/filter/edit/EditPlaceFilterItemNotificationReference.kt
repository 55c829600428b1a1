/*
 * Wraps the notification handler as a suspend function value; each call passes a notification
 * event on to the handler as it is.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemScreenNotificationHandler

internal class EditPlaceFilterItemNotificationReference(
    private val handler: EditPlaceFilterItemScreenNotificationHandler
) : suspend (EditPlaceFilterItemScreenEvent.Notification) -> Unit {

    override suspend fun invoke(screenEvent: EditPlaceFilterItemScreenEvent.Notification) {
        handler.handle(screenEvent)
    }

}
