/*
 * Turns a tapped article into a SelectArticle action for the action handler. The dispatch goes
 * through the single-event handler's processEvent, so that handler decides whether and when the
 * selection reaches the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.component.utils.SingleEventHandler
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler

private class ArticleSelectHandler(
    private val singleEventHandler: SingleEventHandler,
    private val actionHandler: ChooseArticleActionHandler
) : (Article) -> Unit {
    override fun invoke(article: Article) {
        singleEventHandler.processEvent { actionHandler.handle(ChooseArticleScreenAction.SelectArticle(article)) }
    }
}
