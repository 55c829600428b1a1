/*
 * Declares the contract the choose-article screen depends on. It covers a paged article stream,
 * filter and search inputs, barcode-scan handling and explicit article or barcode picks. Results
 * go back to the screen as Event values through AppViewModel.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

abstract class ChooseArticleViewModel : AppViewModel<ChooseArticleViewModel.Event>() {

    abstract fun initialize()

    /**
     * Covers failures, filter changes, a final selection, a choice among several barcodes, and
     * barcode-scan outcomes.
     */
    sealed class Event : VMEvent {
        data class Failed(val failure: Failure) : Event()

        data class FilterChanged(val filter: ArticlesFilter) : Event()

        // barcode is nullable, so a selection can carry an article without a specific barcode.
        data class SelectArticle(val article: Article, val barcode: ArticleBarcode?) : Event()

        // Lists the candidate barcodes of one article, for when a single barcode is not chosen by
        // the code itself.
        data class ChooseBarcode(val article: Article, val barcodes: List<ArticleBarcode>) : Event()

        // Groups the scan outcomes so the screen can handle them in one branch; ManyArticlesFound
        // carries every matching article.
        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data object Finished : ScanBarcode()
            data object ArticleNotFound : ScanBarcode()
            data class ManyArticlesFound(val articles: List<Article>) : ScanBarcode()
        }
    }


    abstract val articlesPagerFlow: Flow<PagingData<Article>>

    abstract fun setFilter(filter: ArticlesFilter)

    abstract fun onSearchText(searchText: String?)

    /**
     * Nullable like the argument of onSearchText, which also accepts null.
     */
    abstract val searchText: String?

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun chooseBarcode(article: Article, barcode: ArticleBarcode)

    abstract fun chooseArticle(article: Article)
}
