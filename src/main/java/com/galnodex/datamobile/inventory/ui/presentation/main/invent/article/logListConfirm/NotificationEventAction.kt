/*
 * Wraps one notification event into a suspending block that takes a coroutine scope and, when run,
 * forwards the event to the notification handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmScreenNotificationHandler

import kotlinx.coroutines.CoroutineScope

internal class NotificationEventAction(
    private val notificationEventHandler: InventArticleLogListConfirmScreenNotificationHandler,
    private val event: InventArticleLogListConfirmScreenEvent.Notification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The passed scope is ignored; only the captured event is delivered.
        notificationEventHandler.handle(event)
    }
}
