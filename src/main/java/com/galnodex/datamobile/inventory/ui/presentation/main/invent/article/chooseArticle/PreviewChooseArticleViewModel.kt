/*
 * Serves Compose previews by showing a fixed article list that PreviewHelper wraps in a pager.
 * Every action and initialize do nothing, so previews never change state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.flow.Flow

private class PreviewChooseArticleViewModel(list: List<Article>) : ChooseArticleViewModel() {

    /**
     * Built once at construction, so the preview always shows exactly the list passed in, whatever
     * filter or search is set.
     */
    override val articlesPagerFlow: Flow<PagingData<Article>> = PreviewHelper.getPagerAdapter(list).flow

    /**
     * Always null because onSearchText discards its input.
     */
    override val searchText: String? = null

    override fun initialize() {

    }

    override fun setFilter(filter: ArticlesFilter) {

    }

    override fun onSearchText(searchText: String?) {

    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {

    }

    override fun chooseBarcode(article: Article, barcode: ArticleBarcode) {

    }

    override fun chooseArticle(article: Article) {

    }
}
