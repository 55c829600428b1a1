/*
 * Pairs one notification event with its handler; execute suspends while the notification handler
 * processes that event. Unlike the bottom-sheet action, no action handler is passed along.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsScreenNotificationHandler

internal class InventSubjectDocDetailsNotificationAction(
    private val notificationEventHandler: InventSubjectDocDetailsScreenNotificationHandler,
    private val event: InventSubjectDocDetailsScreenEvent.Notification
) {
    suspend fun execute() {
        notificationEventHandler.handle(event)
    }
}
