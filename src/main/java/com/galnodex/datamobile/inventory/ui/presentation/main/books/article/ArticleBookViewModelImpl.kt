/*
 * Backs the articles book with a database paging source, barcode and RFID lookup use cases, and
 * photo and change unload use cases. The filter and search text are mutable fields that the
 * pager's source factory reads on each refresh, so every change stores the new value first and
 * then calls refresh. Lookups and unloads run inside launchOnMain with the use case call moved
 * into withIo, and their results reach the screen only as Events. Menu entries are rebuilt from
 * the settings and the licence each time they are read.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.exportsBookItemPhotos
import com.galnodex.datamobile.inventory.ui.presentation.main.books.unloadBookItemPhotos
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ArticleBookViewModelImpl(
    private val getArticleListByBarcodeUseCase: GetArticleListByBarcodeUseCase,
    private val getArticleListByRfidUseCase: GetArticleListByRfidUseCase,
    private val unloadBookItemPhotosToFtpUseCase: UnloadBookItemPhotosToFtpUseCase,
    private val unloadBookItemPhotosToYandexDiskUseCase: UnloadBookItemPhotosToYandexDiskUseCase,
    private val unloadArticleUpdatedItemsUseCase: UnloadArticleUpdatedItemsUseCase,
    articleDbRepository: ArticleDbRepository,
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val logger: Logger,
) : ArticleBookViewModel() {

    /**
     * Read by the paging source factory on every refresh; starts as ALL_DATA, and initialize
     * reports this value.
     */
    private var filter = ArticlesFilter.ALL_DATA
    override var searchText: String? = null
        private set

    /**
     * Pages of 150 rows, and the first load is also 150. The lambda reads searchText and filter
     * when it runs, not when it was created, so each refresh builds a source for the current
     * values.
     */
    private val articlesPagerAdapter: PagerAdapter<ArticleDbEntity> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { articleDbRepository.getPagingSource(searchText, filter) }
    )

    /**
     * Each database row is mapped to an Article, and cachedIn keeps the mapped pages in
     * viewModelScope, so a collector that starts again gets the loaded pages instead of a fresh
     * load.
     */
    override val articlesPagerFlow: Flow<PagingData<Article>> = articlesPagerAdapter.flow.map { data ->
        data.map { it.fromDbEntity() }
    }.cachedIn(viewModelScope)

    /** Photos are exported only to an FTP server or Yandex Disk; changes only with a licence that allows unloading. */
    override val menuItems: List<ArticleBookAdditionalMenuItem>
        get() = buildList {
            // A getter rather than a stored list, so a change to the exchange type or the licence
            // shows up the next time the menu is built.
            if (settingsManager.exchange.exchangeType.exportsBookItemPhotos) add(ArticleBookAdditionalMenuItem.EXPORT_IMAGES)
            if (licenseProvider.isAllowUnloadData) add(ArticleBookAdditionalMenuItem.UNLOAD_CHANGES)
        }

    override fun initialize() {
        launchOnMain {
            // Sends the filter even though it has not changed, so a screen that has just started
            // collecting gets its initial value.
            sendEvent(Event.FilterChanged(filter))
        }
    }

    override fun setFilter(filter: ArticlesFilter) {
        // Setting the same filter again does nothing: no event is sent and no reload happens.
        if (this.filter != filter) {
            // The field must be set before refresh, because the new paging source reads it.
            this.filter = filter
            launchOnMain { sendEvent(Event.FilterChanged(filter)) }
            articlesPagerAdapter.refresh()
        }
    }

    override fun onSearchText(searchText: String?) {
        // Null and an empty string count as different values, so switching between them still
        // triggers a reload.
        if (this.searchText != searchText) {
            this.searchText = searchText
            articlesPagerAdapter.refresh()
        }
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            // Only the scanned barcode's raw value is used as the lookup key.
            val result = withIo { getArticleListByBarcodeUseCase.run(GetArticleListByBarcodeUseCase.Params(barcodeData.value)) }
            // Finished is sent before the outcome, and also on failure, so the progress indicator
            // can close before the result event is handled.
            sendEvent(Event.ScanBarcode.Finished)
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> when (result.b.size) {
                    // Example: no match gives ArticleNotFound, and two matches give
                    // ManyArticlesFound carrying both articles.
                    0 -> sendEvent(Event.ScanBarcode.ArticleNotFound)
                    1 -> sendEvent(Event.ScanBarcode.OneArticleFound(result.b.first()))
                    else -> sendEvent(Event.ScanBarcode.ManyArticlesFound(result.b))
                }
            }
        }
    }

    /** RFID reads need a licence that allows working with RFID. */
    override fun onRfidScanned(rfidData: RfidData) {
        // Without the RFID licence the read is dropped silently, with no event at all.
        if (!licenseProvider.isAllowWorkWithRfid) return
        // Tags without an EPC are skipped and repeated EPCs are merged; for example, the reads A,
        // null, A give the single value A.
        val values = rfidData.tickets.mapNotNull { it.epcId }.distinct()
        // With nothing left to look up, the method returns before any InProcess or Finished event
        // is sent.
        if (values.isEmpty()) return
        launchOnMain {
            sendEvent(Event.ScanRfid.InProcess)
            val result = withIo { getArticleListByRfidUseCase.run(GetArticleListByRfidUseCase.Params(values)) }
            sendEvent(Event.ScanRfid.Finished)
            when (result) {
                is Either.Left -> sendEvent(Event.Failed(result.a))
                is Either.Right -> {
                    // Several tags can lead to the same article, so results are deduplicated by
                    // article id; two tags on one article still count as one article found.
                    val articles = result.b.map { it.article }.distinctBy { it.id }
                    when (articles.size) {
                        0 -> sendEvent(Event.ScanRfid.ArticleNotFound)
                        1 -> sendEvent(Event.ScanRfid.OneArticleFound(articles.first()))
                        else -> sendEvent(Event.ScanRfid.ManyArticlesFound(articles))
                    }
                }
            }
        }
    }

    override fun unloadUpdatedItems() {
        launchOnMain {
            sendEvent(Event.UnloadUpdatedItems.InProcess)
            val result = withIo { unloadArticleUpdatedItemsUseCase.run(UnloadArticleUpdatedItemsUseCase.Params()) }
            // Finished reports success; a failure is reported (and the progress hidden) by Failed.
            when (result) {
                is Either.Right -> sendEvent(Event.UnloadUpdatedItems.Finished)
                is Either.Left -> {
                    // Only the failure is logged, and only when the logger has action logging
                    // enabled.
                    logger.writeActionIfEnabled("Unloading changed article data failed", result.a)
                    sendEvent(Event.Failed(result.a))
                }
            }
        }
    }

    override fun unloadImages() {
        launchOnMain {
            sendEvent(Event.ImageExport.InProcess)
            val result = withIo {
                // Both upload use cases are passed along with the current exchange type, and the
                // shared helper decides which one to run.
                unloadBookItemPhotos(
                    settingsManager.exchange.exchangeType,
                    ExchangeItemSource.BookItem.ArticleBook,
                    unloadBookItemPhotosToFtpUseCase,
                    unloadBookItemPhotosToYandexDiskUseCase,
                )
            }
            // On failure the event is ImageExport.Failed, not the general Failed event, and no
            // Finished is sent.
            when (result) {
                is Either.Left -> sendEvent(Event.ImageExport.Failed(result.a))
                is Either.Right -> sendEvent(Event.ImageExport.Finished)
            }
        }
    }
}
