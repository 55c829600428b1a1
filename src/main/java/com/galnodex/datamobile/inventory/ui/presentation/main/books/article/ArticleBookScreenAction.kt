/*
 * Sealed set of actions the article book screen dispatches, each carrying the data its handler
 * needs, such as a filter, menu items, an article id or a list of articles.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class ArticleBookScreenAction : ScreenAction {
    data object Init : ArticleBookScreenAction()
    data object ShowSelectFilter : ArticleBookScreenAction()
    data class SetFilter(val filter: ArticlesFilter) : ArticleBookScreenAction()
    data class ShowScreenMenu(val items: List<ArticleBookAdditionalMenuItem>) : ArticleBookScreenAction()
    data object UnloadAllImages : ArticleBookScreenAction()
    data object ShowConfirmToUnloadAllImages : ArticleBookScreenAction()
    data object UnloadAllChanges : ArticleBookScreenAction()
    data class OpenArticleCard(val articleId: String) : ArticleBookScreenAction()
    data class ShowSelectArticlesForOpen(val articles: List<Article>) : ArticleBookScreenAction()
}
