/*
 * Binds one notification event to its handler so it can be dispatched later as one call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmScreenNotificationHandler

class NotificationEventAction(
    private val notificationEventHandler: InventSubjectLogConfirmScreenNotificationHandler,
    private val event: InventSubjectLogConfirmScreenEvent.Notification
) {
    /**
     * Suspending; forwards the stored event unchanged.
     */
    suspend operator fun invoke() = notificationEventHandler.handle(event)
}
