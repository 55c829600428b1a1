/*
 * Supplies ready-made composable lambdas for the choose-article screen: a full-width paging load
 * indicator meant as a lazy-list item, and two previews. The screen preview subclasses
 * ChooseArticleViewModel anonymously, feeds it a single sample article through a paging flow, and
 * hands it to ChooseArticleScreen. The item preview renders one ArticleItem directly with a sample
 * article. The lambdas share no state and need no call order.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.flow.Flow

/**
 * Members are lambda values, not functions, so they can be passed wherever a composable slot with
 * a LazyItemScope or PreviewHelperData receiver is expected.
 */
internal object ChooseArticleScreenContents {
    /**
     * Индикатор подгрузки страниц в списке товаров.
     */
    internal val pagingIndicator: @Composable LazyItemScope.() -> Unit =
        {
            PagingLoadDataIndicator(
                modifier = Modifier.fillMaxWidth(),
            )
        }

    /**
     * Превью экрана выбора товара с заглушкой ViewModel.
     */
    internal val screenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            val ch_article_impl: ChooseArticleViewModel =
                object : ChooseArticleViewModel() {
                    // The preview supplies null as the current search text.
                    override val searchText: String? = null

                    // The paging data comes from the pager that PreviewHelper.getPagerAdapter
                    // builds over a one-element list.
                    override val articlesPagerFlow: Flow<PagingData<Article>> =
                        PreviewHelper.getPagerAdapter(
                            listOf(
                                Article(
                                    id = "ID_art",
                                    name = "Товар",
                                    comment = "Комментарий по товару",
                                    isAllowQty = true,
                                ),
                            ),
                        ).flow

                    // This and the following action overrides have empty bodies, so selecting,
                    // scanning, searching or filtering in the preview changes no state.
                    override fun chooseArticle(article: Article) {}

                    override fun chooseBarcode(article: Article, barcode: ArticleBarcode) {}

                    // The initialize override likewise has an empty body.
                    override fun initialize() {}

                    override fun onBarcodeScanned(barcodeData: BarcodeData) {}

                    override fun onSearchText(searchText: String?) {}

                    override fun setFilter(filter: ArticlesFilter) {}
                }
            ChooseArticleScreen(
                ch_article_impl,
            )
        }

    /**
     * Превью элемента списка товаров.
     */
    internal val itemPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        {
            ArticleItem(
                modifier = Modifier.fillMaxWidth(),
                item =
                    Article(
                        id = "ID_999",
                        name = "Товарная позиция 999",
                        comment = "Комментарий по товару",
                        isAllowQty = true,
                    ),
                onSelectItem = { },
            )
        }
}
