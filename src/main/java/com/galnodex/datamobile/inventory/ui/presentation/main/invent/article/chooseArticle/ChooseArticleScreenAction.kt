/*
 * Defines the closed set of actions for the choose-article screen: user input such as search text,
 * filter choice, a scan or a picked article or barcode, and requests to show article, barcode or
 * filter pickers or to return a result. Because the class is sealed, a `when` over it can cover
 * every case without an else branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ChooseArticleScreenAction : ScreenAction {
    /**
     * A null value is allowed, so a search can be cleared as well as changed.
     */
    data class SearchTextChanged(val value: String?) : ChooseArticleScreenAction()

    data class SelectArticle(val article: Article) : ChooseArticleScreenAction()
    data class SelectBarcode(val article: Article, val barcode: ArticleBarcode) : ChooseArticleScreenAction()
    data class SelectFilter(val filter: ArticlesFilter) : ChooseArticleScreenAction()
    /**
     * Pairs the article with the candidate barcodes to offer for it.
     */
    data class ShowBarcodesToSelect(val article: Article, val barcodes: List<ArticleBarcode>) : ChooseArticleScreenAction()
    data class ShowArticlesToSelect(val articles: List<Article>) : ChooseArticleScreenAction()
    data class ShowSelectFilter(val currentFilter: ArticlesFilter) : ChooseArticleScreenAction()
    data object Init : ChooseArticleScreenAction()
    data class BarcodeScanned(
        val barcodeData: BarcodeData,
    ) : ChooseArticleScreenAction()

    /**
     * The barcode is a plain nullable string, so a result can carry the article with no barcode.
     */
    data class NavigateUpWithResult(val article: Article, val barcode: String?) : ChooseArticleScreenAction()
}
