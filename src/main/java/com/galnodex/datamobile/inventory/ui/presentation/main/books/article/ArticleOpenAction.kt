/*
 * Turns a tap on an article into an OpenArticleCard action carrying only the article's id and
 * sends it through the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler

class ArticleOpenAction(
    private val actionHandler: ArticleBookActionHandler,
    private val article: Article
) {
    operator fun invoke() {
        actionHandler.handle(ArticleBookScreenAction.OpenArticleCard(article.id))
    }
}
