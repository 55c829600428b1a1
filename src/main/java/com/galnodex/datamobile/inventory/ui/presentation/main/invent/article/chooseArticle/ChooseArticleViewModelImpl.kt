/*
 * Backs the article chooser. It keeps the search text and filter, and rebuilds the paged article
 * list whenever either changes. It turns a scan or a tapped article into events for the screen. In
 * both lookups the number of results decides whether to select at once, ask the user to pick, or
 * report nothing found.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Choosing an article for the document: a paged list filtered by text and tags, or a scan. An
 * article with one barcode is chosen with it; with several, the user picks the barcode.
 */
class ChooseArticleViewModelImpl(
    private val getArticleListByBarcodeUseCase: GetArticleListByBarcodeUseCase,
    private val getArticleBarcodesUseCase: GetArticleBarcodesUseCase,
    private val articleDbRepository: ArticleDbRepository,
) : ChooseArticleViewModel() {

    /**
     * Starts at ALL_DATA; initialize reports it so the screen can show the current filter.
     */
    private var filter: ArticlesFilter = ArticlesFilter.ALL_DATA

    override var searchText: String? = null
        private set

    // The search text and the filter are read each time a paging source is made.
    private val pagerAdapter: PagerAdapter<ArticleDbEntity> = ListPagerAdapter(50, 50, viewModelScope) {
        // Evaluated on every refresh, so each new paging source sees the latest searchText and
        // filter.
        articleDbRepository.getPagingSource(searchText, filter)
    }

    /**
     * cachedIn keeps loaded pages in the view model scope, so a new collector gets them without
     * reloading.
     */
    override val articlesPagerFlow: Flow<PagingData<Article>> =
        pagerAdapter.flow.map { page -> page.map { it.toModel() } }.cachedIn(viewModelScope)

    override fun initialize() {
        launchOnMain { sendEvent(Event.FilterChanged(filter)) }
    }

    override fun setFilter(filter: ArticlesFilter) {
        // The field must be set before refresh, or the new paging source would still use the old
        // filter.
        this.filter = filter
        pagerAdapter.refresh()
        launchOnMain { sendEvent(Event.FilterChanged(filter)) }
    }

    override fun onSearchText(searchText: String?) {
        // Unlike setFilter, no event is sent; the list refresh alone shows the new result.
        this.searchText = searchText
        pagerAdapter.refresh()
    }

    /** One article found is chosen with the scanned barcode; several are offered to pick from. */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            val result = withIo {
                getArticleListByBarcodeUseCase.run(GetArticleListByBarcodeUseCase.Params(barcodeData.value))
            }
            // Finished is sent before the result is read, so the progress closes whether the
            // lookup failed, found nothing or found articles.
            sendEvent(Event.ScanBarcode.Finished)
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> when (result.b.size) {
                    0 -> sendEvent(Event.ScanBarcode.ArticleNotFound)
                    1 -> {
                        val article = result.b.single()
                        // The barcode is built from the scanned value, so the article is selected
                        // with exactly the code read; a code shared by two articles instead sends
                        // ManyArticlesFound with both.
                        sendEvent(Event.SelectArticle(article, ArticleBarcode(articleId = article.id, value = barcodeData.value)))
                    }

                    else -> sendEvent(Event.ScanBarcode.ManyArticlesFound(result.b))
                }
            }
        }
    }

    override fun chooseBarcode(article: Article, barcode: ArticleBarcode) {
        launchOnMain { sendEvent(Event.SelectArticle(article, barcode)) }
    }

    /** An article without barcodes is chosen without one. */
    override fun chooseArticle(article: Article) {
        launchOnMain {
            // No progress events are sent around this lookup, unlike a scan.
            val result = withIo { getArticleBarcodesUseCase.run(GetArticleBarcodesUseCase.Params(article.id)) }
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> when (result.b.size) {
                    // Zero barcodes select the article with a null barcode; three barcodes would
                    // send ChooseBarcode with all three for the user to pick.
                    0 -> sendEvent(Event.SelectArticle(article, null))
                    1 -> sendEvent(Event.SelectArticle(article, result.b.single()))
                    else -> sendEvent(Event.ChooseBarcode(article, result.b))
                }
            }
        }
    }
}
