/*
 * Suspending callback that delivers a notification event to a notification handler held as an
 * untyped receiver.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmScreenNotificationHandler

/**
 * Here the target handle is itself suspending, so invoke calls it directly.
 */
internal class NotificationHandleReference(
    private val receiver: Any
) : suspend (InventArticleLogListConfirmScreenEvent.Notification) -> Unit {
    /**
     * The cast runs on each call, so a receiver of the wrong type fails with ClassCastException
     * only when invoked, not when the reference is built.
     */
    override suspend fun invoke(
        notification: InventArticleLogListConfirmScreenEvent.Notification
    ) {
        (receiver as InventArticleLogListConfirmScreenNotificationHandler).handle(notification)
    }
}
