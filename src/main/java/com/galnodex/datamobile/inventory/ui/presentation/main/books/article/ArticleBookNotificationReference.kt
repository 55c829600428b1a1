/*
 * Wraps the notification handler as a suspending function value; each notification passed in is
 * forwarded unchanged to that handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookScreenNotificationHandler

class ArticleBookNotificationReference(private val receiver: ArticleBookScreenNotificationHandler) :
    suspend (ArticleBookScreenEvent.Notification) -> Unit {
    override suspend fun invoke(notification: ArticleBookScreenEvent.Notification) {
        receiver.handle(notification)
    }
}
