/*
 * Pairs one screen notification with the handler that processes it, so the notification can be
 * sent later by calling this object as a suspending function.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmScreenNotificationHandler

class NotificationEventAction(
    private val notificationEventHandler: InventArticleLogConfirmScreenNotificationHandler,
    private val notification: InventArticleLogConfirmScreenEvent.Notification,
) {
    suspend operator fun invoke() {
        notificationEventHandler.handle(notification)
    }
}
