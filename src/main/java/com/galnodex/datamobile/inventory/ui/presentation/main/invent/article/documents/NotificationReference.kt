/*
 * Suspending callable that passes each notification event unchanged to the held notification
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsScreenNotificationHandler

internal class NotificationReference(
    private val handler: InventArticleDocumentsScreenNotificationHandler
) {
    /**
     * It accepts only the Notification subtype of InventArticleDocumentsScreenEvent.
     */
    suspend operator fun invoke(notification: InventArticleDocumentsScreenEvent.Notification) {
        handler.handle(notification)
    }
}
