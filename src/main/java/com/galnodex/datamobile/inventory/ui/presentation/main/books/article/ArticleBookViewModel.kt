/*
 * Defines what the articles book screen can read and ask of its model: the current search text, a
 * paged article flow and the extra menu entries, plus commands for filtering, searching, scanning
 * and unloading. Commands return nothing, and every outcome comes back as an Event value sent
 * through the AppViewModel base, so the screen must collect events to see results. Long-running
 * work is reported as an InProcess event followed by a finishing or failure event. Scans then
 * resolve to not found, one article or a list of articles.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/**
 * The articles book: a searchable, filterable paged list; a scanned barcode or RFID tag opens its
 * article; changed data and photos are unloaded from its menu.
 */
abstract class ArticleBookViewModel : AppViewModel<ArticleBookViewModel.Event>() {

    /**
     * The text last set through onSearchText; it can be null.
     */
    abstract val searchText: String?
    abstract val articlesPagerFlow: Flow<PagingData<Article>>
    /**
     * Extra menu entries to offer; the list can be empty.
     */
    abstract val menuItems: List<ArticleBookAdditionalMenuItem>

    /**
     * Called when the screen starts, so that the current state can be reported through events.
     */
    abstract fun initialize()
    abstract fun setFilter(filter: ArticlesFilter)
    abstract fun onSearchText(searchText: String?)
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)
    abstract fun onRfidScanned(rfidData: RfidData)
    abstract fun unloadImages()
    abstract fun unloadUpdatedItems()

    sealed class Event : VMEvent {
        data class FilterChanged(val filter: ArticlesFilter) : Event()
        data class Failed(val failure: Failure) : Event()

        // Barcode and RFID scans have separate but parallel event sets, so the screen can tell
        // which reader produced a result.
        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data object Finished : ScanBarcode()
            data object ArticleNotFound : ScanBarcode()
            data class OneArticleFound(val article: Article) : ScanBarcode()
            data class ManyArticlesFound(val articles: List<Article>) : ScanBarcode()
        }

        sealed class ScanRfid : Event() {
            data object InProcess : ScanRfid()
            data object Finished : ScanRfid()
            data object ArticleNotFound : ScanRfid()
            data class OneArticleFound(val article: Article) : ScanRfid()
            data class ManyArticlesFound(val articles: List<Article>) : ScanRfid()
        }

        // Only photo export has its own Failed case; unloading changes has no failure case of its
        // own and reports failures through the general Failed event.
        sealed class ImageExport : Event() {
            data object InProcess : ImageExport()
            data object Finished : ImageExport()
            data class Failed(val failure: Failure) : ImageExport()
        }

        sealed class UnloadUpdatedItems : Event() {
            data object InProcess : UnloadUpdatedItems()
            data object Finished : UnloadUpdatedItems()
        }
    }
}
