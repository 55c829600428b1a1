/*
 * Wraps an ArticleBookActionHandler as a suspending function value, so each action passed in is
 * forwarded unchanged to that handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler

class ArticleBookActionReference(private val receiver: ArticleBookActionHandler) :
    suspend (ArticleBookScreenAction) -> Unit {
    override suspend fun invoke(action: ArticleBookScreenAction) {
        receiver.handle(action)
    }
}
