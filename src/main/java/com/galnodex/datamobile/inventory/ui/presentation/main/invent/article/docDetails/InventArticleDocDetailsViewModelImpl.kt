/*
 * Drives the lines list of one article inventory document and turns scans and manual entries into
 * lines. A single paging adapter rebuilds its source from the mutable filter and searchText on
 * every refresh, and the resulting flow is mapped to domain models and cached in viewModelScope.
 * Barcode scans, RFID reads, manual entry and picks from a list all meet in proceedArticle, which
 * checks the task rule and existing logs. That check either sends a question event, which the
 * screen answers through confirmReinvent*, selectArticleFromList or confirmInputArticleToLog, or
 * goes on to build the line and send VerifyAndInsert. Each use-case step sends InProcess, then
 * Failed on Either.Left or Finished on Either.Right.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticle
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.domain.entities.invent.article.withTagsOf
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.AcceptArticleTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CheckArticleLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfDocTaskContainsArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.PrepareArticleLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.CheckRfidInventedInArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The lines of an article document: paged by filter and search, with barcode and RFID scans that
 * find the article and hand its line to the document screen (VerifyAndInsert), as on the subject
 * side.
 */
class InventArticleDocDetailsViewModelImpl(
    internal val doc: InventArticleDoc,
    internal val docInfo: InventArticleDocInfo,
    internal val settingsManager: SettingsManager,
    internal val docDetailRepository: InventArticleDocDetailDbRepository,
    internal val defineIfArticleDocHasTaskUseCase: DefineIfArticleDocHasTaskUseCase,
    internal val getArticleListByBarcodeUseCase: GetArticleListByBarcodeUseCase,
    internal val getArticleListByRfidUseCase: GetArticleListByRfidUseCase,
    internal val checkRfidInventedInArticleDocUseCase: CheckRfidInventedInArticleDocUseCase,
    internal val deleteArticleLogByArticleIdUseCase: DeleteArticleLogByArticleIdUseCase,
    internal val getArticleDocDetailsMenuItemsUseCase: GetArticleDocDetailsMenuItemsUseCase,
    internal val acceptArticleTaskUseCase: AcceptArticleTaskUseCase,
    internal val updateArticleDocFilterViewModeUseCase: UpdateArticleDocFilterViewModeUseCase,
    internal val updateArticleDocFilterUseCase: UpdateArticleDocFilterUseCase,
    internal val getArticleBarcodesUseCase: GetArticleBarcodesUseCase,
    internal val getImagesUseCase: GetImagesUseCase,
    internal val createImageUseCase: CreateImageUseCase,
    internal val getArticleByIdUseCase: GetArticleByIdUseCase,
    internal val checkLogExistsUseCase: CheckArticleLogExistsUseCase,
    internal val defineIfDocTaskContainsArticleUseCase: DefineIfDocTaskContainsArticleUseCase,
    internal val getOrCreateArticleDocDetailsUseCase: GetOrCreateArticleDocDetailsUseCase,
    internal val getSignedUserUseCase: GetSignedUserUseCase,
    internal val prepareArticleLogListConfirmUseCase: PrepareArticleLogListConfirmUseCase,
    internal val fileRepository: FileRepository,
    internal val logger: Logger,
) : InventArticleDocDetailsViewModel() {
    // Prefix put in front of every logger message this class writes, so its entries can be told
    // apart in the log.
    internal val componentName: String = "Экран документа инвентаризации товаров =>"
    // Read once when the object is built and used as the document key for every repository and
    // use-case call below.
    internal val docId: String = doc.id
    // Read by the pager factory each time it runs, so a new value only shows after refreshData;
    // onSearchText sets it.
    override var searchText: String = ""
    // Starts from the document's saved filter. applyFilter replaces it at once, before the save
    // runs, so the list follows the new filter even when saving it later fails.
    internal var filter = doc.filter
    // Set by getFileToTakePicture; createPhoto saves it.
    internal lateinit var createdImage: Image

    // One adapter for every filter: the factory reads the current filter and search text on each refresh.
    internal val inventDocDetailsPagerAdapter: PagerAdapter<InventArticleDocDetailEntity> =
        ListPagerAdapter(
            pageSize = 150,
            initialLoadSize = 150,
            coroutineScope = viewModelScope,
        ) {
            // This when is the factory's result, so it must cover every InventDocDetailsFilter
            // value; adding a filter means adding a repository branch here.
            when (filter) {
                InventDocDetailsFilter.ALL_DATA -> docDetailRepository.getPagingSourceByAllDataFilter(docId, searchText)
                InventDocDetailsFilter.LOG -> docDetailRepository.getPagingSourceByLogFilter(docId, searchText)
                InventDocDetailsFilter.LOST -> docDetailRepository.getPagingSourceByLostFilter(docId, searchText)
                InventDocDetailsFilter.TASK -> docDetailRepository.getPagingSourceByTaskFilter(docId, searchText)
                InventDocDetailsFilter.DISCREPANCY -> docDetailRepository.getPagingSourceByDiscrepancyFilter(docId, searchText)
            }
        }

    // The map runs before cachedIn, so already loaded pages are kept as models and a new
    // collector, such as the screen after a configuration change, gets them without a reload or a
    // second mapping.
    override val inventDocDetailsPagerFlow: Flow<PagingData<InventArticleDocDetail>> =
        inventDocDetailsPagerAdapter.flow
            .map { pagingData -> pagingData.map { entity -> entity.toModel() } }
            .cachedIn(viewModelScope)

    // Both steps run in one coroutine, so the LoadData.Finished event with the task flag is sent
    // before the first refresh and its RefreshPreviousDocDetail event.
    override fun init() {
        launchOnMain {
            loadDocContent()
            refreshData()
        }
    }

    // Setting the same text again does nothing. Typing "ab", then "ab" again, refreshes the pager
    // only once.
    override fun onSearchText(searchText: String) {
        if (this.searchText != searchText) {
            this.searchText = searchText
            refreshData()
        }
    }

    // Asks whether the document has a task and tells the screen, together with the previous line
    // and the current filter. Images are only requested when the query succeeds.
    internal suspend fun loadDocContent() {
        val hasTask = withIo {
            defineIfArticleDocHasTaskUseCase.run(DefineIfArticleDocHasTaskUseCase.Params(docId))
        }
        // Left and Right exclude each other, so at most one of these two blocks runs.
        if (hasTask is Either.Left) {
            sendEvent(Event.LoadData.Failed(hasTask.a))
        }
        if (hasTask is Either.Right) {
            sendEvent(Event.LoadData.Finished(docInfo.previousArticleDocDetail, filter, hasTask.b))
            loadImagesIfFastScanModeEnabled()
        }
    }

    // refresh makes the adapter call its factory again, which picks up the current filter and
    // searchText. It is called after every change that alters the list: search, filter, accepted
    // task and cleared log.
    override fun refreshData() {
        logger.writeActionIfEnabled("$componentName Обновление данных")
        inventDocDetailsPagerAdapter.refresh()
        launchOnMain {
            sendEvent(Event.LoadData.RefreshPreviousDocDetail(docInfo.previousArticleDocDetail))
        }
        loadImagesIfFastScanModeEnabled()
    }

    // Does nothing unless the document is in fast-scan mode and the previous line has an article
    // id. It reads doc.filterViewMode, so callers must update the document before calling it.
    internal fun loadImagesIfFastScanModeEnabled() {
        if (doc.filterViewMode == InventDocFilterViewMode.FAST_SCAN) {
            docInfo.previousArticleDocDetail?.articleId?.let {
                loadImages(it)
            }
        }
    }

    // Starts from an article id instead of a scan. The barcode string becomes the ScannedBarcode;
    // inputArticleToLog passes "" when the article has no barcode.
    override fun loadArticleDataAndProceed(articleId: String, barcode: String) {
        launchOnMain {
            sendEvent(Event.LoadArticle.InProcess)
            val result = withIo {
                getArticleByIdUseCase.run(GetArticleByIdUseCase.Params(articleId))
            }
            if (result is Either.Left) {
                sendEvent(Event.LoadArticle.Failed(result.a))
            }
            if (result is Either.Right) {
                sendEvent(Event.LoadArticle.Finished)
                proceedArticle(result.b, InventArticleScanInfo(scannedBarcode = ScannedBarcode(barcode)))
            }
        }
    }

    // The user has already agreed to count the article again, so this skips the task and log
    // checks of proceedArticle and goes straight to the confirm or create step.
    override fun confirmReinventArticle(article: Article, scanInfo: InventArticleScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Повторная инвентаризация товара: ${article.id}")
            handleArticleAfterCheckExists(article, scanInfo)
        }
    }

    // Same path as confirmReinventArticle, reached after the question about a log in another
    // document.
    override fun confirmReinventOtherDocArticle(article: Article, scanInfo: InventArticleScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение перезаписи товара: ${article.id} из другого документа")
            handleArticleAfterCheckExists(article, scanInfo)
        }
    }

    // A failed query yields an empty menu, not an error event.
    override suspend fun getDocDetailMenuItems(inventDocDetails: InventArticleDocDetail): List<InventArticleDocDetailMenuListItemType> {
        return withIo {
            getArticleDocDetailsMenuItemsUseCase.run(
                GetArticleDocDetailsMenuItemsUseCase.Params(inventDocDetails),
            ).getOrElse(emptyList())
        }
    }

    // On success the accepted line is stored as the previous line before refreshData, so the
    // RefreshPreviousDocDetail event sent by that refresh already carries it.
    override fun acceptTask(inventDocDetails: InventArticleDocDetail) {
        launchOnMain {
            sendEvent(Event.LogAction.AcceptTask.InProcess)
            val result = withIo {
                acceptArticleTaskUseCase.run(AcceptArticleTaskUseCase.Params(inventDocDetails))
            }
            if (result is Either.Left) {
                sendEvent(Event.LogAction.AcceptTask.Failed(result.a))
            }
            if (result is Either.Right) {
                docInfo.savePreviousDocDetails(inventDocDetails)
                sendEvent(Event.LogAction.AcceptTask.Finished)
                refreshData()
            }
        }
    }

    // The field is set before the coroutine starts so the refresh inside reads the new filter.
    // doc.filter and the Finished event follow only after the filter has been saved.
    override fun applyFilter(filter: InventDocDetailsFilter) {
        this.filter = filter
        launchOnMain {
            sendEvent(Event.ChangeFilter.InProcess)
            refreshData()
            val result = withIo {
                updateArticleDocFilterUseCase.run(UpdateArticleDocFilterUseCase.Params(docId, filter))
            }
            if (result is Either.Left) {
                sendEvent(Event.ChangeFilter.Failed(result.a))
            }
            if (result is Either.Right) {
                logger.writeUserActionIfEnabled("$componentName Фильтр изменён на: $filter")
                doc.filter = filter
                sendEvent(Event.ChangeFilter.Finished(filter))
            }
        }
    }

    // true selects FAST_SCAN and false selects FILTER. The mode is saved together with the current
    // filter.
    override fun switchFilterViewMode(isEnabled: Boolean) {
        val viewMode = if (isEnabled) InventDocFilterViewMode.FAST_SCAN else InventDocFilterViewMode.FILTER
        launchOnMain {
            val result = withIo {
                updateArticleDocFilterViewModeUseCase.run(
                    UpdateArticleDocFilterViewModeUseCase.Params(docId, filter, viewMode),
                )
            }
            if (result is Either.Left) {
                sendEvent(Event.DocFilterViewMode.Failed(result.a))
            }
            if (result is Either.Right) {
                // Set before loadImagesIfFastScanModeEnabled, which reads this field; in the other
                // order the images of the previous line would not load when switching to fast
                // scan.
                doc.filterViewMode = viewMode
                sendEvent(Event.DocFilterViewMode.Changed(viewMode))
                loadImagesIfFastScanModeEnabled()
            }
        }
    }

    // A line with no article id returns at once. A failed barcode query is dropped without an
    // event.
    override fun inputArticleToLog(docDetails: InventArticleDocDetail) {
        launchOnMain {
            val articleId = docDetails.articleId ?: return@launchOnMain
            val result = withIo {
                getArticleBarcodesUseCase.run(GetArticleBarcodesUseCase.Params(articleId))
            }
            if (result is Either.Right) {
                val barcodes = result.b
                // One barcode goes straight on; several are offered to the user to pick from.
                when {
                    // With two or more barcodes the screen shows a picker, whose answer comes back
                    // through confirmInputArticleToLog. With one, its value is used. With none,
                    // the article goes on with an empty barcode.
                    barcodes.size > 1 -> sendEvent(Event.RequestSelectBarcodeForManualEnter(articleId, barcodes))
                    barcodes.size == 1 -> loadArticleDataAndProceed(articleId, barcodes.first().value)
                    else -> loadArticleDataAndProceed(articleId, "")
                }
            }
        }
    }

    // Answer of the barcode picker opened by inputArticleToLog.
    override fun confirmInputArticleToLog(articleId: String, barcode: ArticleBarcode) {
        loadArticleDataAndProceed(articleId, barcode.value)
    }

    // The press is logged even for a line without an article id, but only lines that have one are
    // cleared. The whole line is passed to the use case.
    override fun clearCollectedLog(docDetails: InventArticleDocDetail) {
        logger.writeUserActionIfEnabled("$componentName Нажата очистка данных лога: ${docDetails.articleId}")
        if (docDetails.articleId != null) {
            launchOnMain {
                sendEvent(Event.LogAction.ClearCollected.InProcess)
                val result = withIo {
                    deleteArticleLogByArticleIdUseCase.run(DeleteArticleLogByArticleIdUseCase.Params(docDetails))
                }
                if (result is Either.Left) {
                    logger.writeActionIfEnabled(
                        "$componentName Не удалось очистить данные лога: ${docDetails.logId} по причине: ${result.a}",
                    )
                    sendEvent(Event.LogAction.ClearCollected.Failed(result.a))
                }
                if (result is Either.Right) {
                    sendEvent(Event.LogAction.ClearCollected.Finished)
                    refreshData()
                }
            }
        }
    }

    // Looks up the articles that carry the scanned value; the list is then handled by
    // handleBarcodeSearchData.
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.InProcess)
            val result = withIo {
                getArticleListByBarcodeUseCase.run(GetArticleListByBarcodeUseCase.Params(barcodeData.value))
            }
            if (result is Either.Left) {
                logger.writeActionIfEnabled("$componentName Не удалось найти товар по ШК по причине: ${result.a}")
                sendEvent(Event.BarcodeScan.Failed(result.a))
            }
            if (result is Either.Right) {
                handleBarcodeSearchData(barcodeData, result.b)
            }
        }
    }

    // The scan info keeps the whole BarcodeData through fromData, unlike manual entry, which
    // builds ScannedBarcode from a bare string.
    internal suspend fun handleBarcodeSearchData(barcodeData: BarcodeData, articles: List<Article>) {
        val scanInfo = InventArticleScanInfo(scannedBarcode = ScannedBarcode.fromData(barcodeData))
        // No match sends NotFound with the raw scanned value and stops.
        if (articles.isEmpty()) {
            sendEvent(Event.BarcodeScan.NotFound(barcodeData.value))
            return
        }
        // One match goes straight on. Several are shown to the user, whose choice comes back
        // through selectArticleFromList with this same scanInfo.
        if (articles.size == 1) {
            logger.writeActionIfEnabled("$componentName Товар: ${articles.first().id} найден")
            sendEvent(Event.BarcodeScan.Finished)
            proceedArticle(articles.first(), scanInfo)
        } else {
            sendEvent(Event.BarcodeScan.FoundMultiple.Articles(articles, scanInfo))
        }
    }

    // The raw read is logged before any filtering, and all work then happens in proceedRfidData on
    // the main scope.
    override fun onRfidRead(rfidData: RfidData) {
        logger.writeActionIfEnabled("$componentName Отсканирован RFID", rfidData)
        launchOnMain {
            proceedRfidData(rfidData)
        }
    }

    /**
     * Tags already written in this document are dropped; when every read tag was, the read is
     * reported as already invented.
     */
    internal suspend fun proceedRfidData(rfidData: RfidData) {
        // Null and blank EPCs are dropped and repeats removed. Tickets "A", "A", "" and null give
        // ["A"].
        val values = rfidData.tickets.mapNotNull { it.epcId?.takeIf { epc -> epc.isNotBlank() } }.distinct()
        sendEvent(Event.CheckRfidInvented.InProcess)
        val result: Either<Failure, List<String>> = withIo {
            val notInvented = arrayListOf<String>()
            for (value in values) {
                // One check per tag, in order. The first failed check returns its Left out of
                // withIo and ends the whole read, so tags after it are never checked.
                when (val isInvented = checkRfidInventedInArticleDocUseCase.run(CheckRfidInventedInArticleDocUseCase.Params(docId, value))) {
                    is Either.Left -> return@withIo isInvented
                    is Either.Right -> if (!isInvented.b) notInvented += value
                }
            }
            // Tags that are not yet invented, in the order they were read.
            notInvented.toList().toRight()
        }
        if (result is Either.Left) {
            logger.writeActionIfEnabled("$componentName Ошибка обработки RFID по причине: ${result.a}")
            sendEvent(Event.CheckRfidInvented.Failed(result.a))
        }
        if (result is Either.Right) {
            sendEvent(Event.CheckRfidInvented.Finished)
            // Three tags, all invented, give AlreadyInvented; three tags with one new send only
            // that one on. With no usable tags neither branch runs and only Finished is sent.
            if (values.isNotEmpty() && result.b.isEmpty()) {
                sendEvent(Event.CheckRfidInvented.AlreadyInvented)
            } else if (result.b.isNotEmpty()) {
                findArticlesByRfid(result.b)
            }
        }
    }

    // Finds articles for the tags not yet invented in this document and hands them on by count of
    // matches.
    internal suspend fun findArticlesByRfid(rfidValues: List<String>) {
        sendEvent(Event.FindRfidArticles.InProcess)
        val result = withIo {
            getArticleListByRfidUseCase.run(GetArticleListByRfidUseCase.Params(rfidValues))
        }
        if (result is Either.Left) {
            logger.writeActionIfEnabled("$componentName Не удалось найти товар по RFID по причине: ${result.a}")
            sendEvent(Event.FindRfidArticles.Failed(result.a))
        }
        if (result is Either.Right) {
            val found = result.b
            logger.writeActionIfEnabled("$componentName Результат сканирования RFID", found)
            sendEvent(Event.FindRfidArticles.Finished)
            when {
                found.isEmpty() -> sendEvent(Event.FindRfidArticles.NotFound(rfidValues))
                // A single match keeps only its own tag. Several matches keep the first searched
                // tag plus the full list of searched tags.
                found.size == 1 -> proceedArticle(found.first().article, InventArticleScanInfo(rfidValue = found.first().rfidValue))
                else -> proceedArticleList(
                    found,
                    InventArticleScanInfo(rfidValue = rfidValues.firstOrNull(), scannedRfids = rfidValues),
                )
            }
        }
    }

    /**
     * With the "not allowed" task setting an article outside the document's task stops here;
     * otherwise an article counted by pieces that was already counted asks to re-invent.
     */
    internal suspend fun proceedArticle(article: Article, scanInfo: InventArticleScanInfo) {
        // The task rule applies only under NOT_ALLOW. Any other setting goes straight to the log
        // check.
        if (settingsManager.inventArticle.taskViolateAction == InventArticleTaskViolateAction.NOT_ALLOW) {
            sendEvent(Event.CheckTaskViolated.InProcess)
            val isContains = withIo { isTaskContains(article.id) }
            if (isContains is Either.Left) {
                sendEvent(Event.CheckTaskViolated.Failed(isContains.a))
                return
            }
            sendEvent(Event.CheckTaskViolated.Finished)
            // A successful check that answers false forbids the article; isTaskContains already
            // answers true when the document has no task.
            if (isContains is Either.Right && !isContains.b) {
                sendEvent(Event.CheckTaskViolated.TaskViolateForbidden(article))
                return
            }
        }
        // Asks whether the article is already logged here or in another document, along with
        // whether that log came from a file.
        sendEvent(Event.CheckArticleLogExists.InProcess)
        val result = withIo {
            checkLogExistsUseCase.run(CheckArticleLogExistsUseCase.Params(docId, article.id))
        }
        if (result is Either.Left) {
            logger.writeActionIfEnabled("$componentName Ошибка проверки логов товара: ${article.id} по причине: ${result.a}")
            sendEvent(Event.CheckArticleLogExists.Failed(result.a))
        }
        if (result is Either.Right) {
            val checkResult = result.b
            sendEvent(Event.CheckArticleLogExists.Finished)
            val isReInvented = checkResult.isInCurrentDoc || checkResult.isInOtherDoc
            // Articles with isAllowQty are never questioned and always go on. For the others, a
            // log from a file forbids re-inventing, and if both documents hold a log the
            // current-document question wins.
            if (!article.isAllowQty && isReInvented) {
                if (checkResult.isFromFile) {
                    sendEvent(Event.ArticleReinventForbidden)
                } else if (checkResult.isInCurrentDoc) {
                    sendEvent(Event.ArticleAlreadyInventedInCurrentDoc(article, scanInfo))
                } else if (checkResult.isInOtherDoc) {
                    sendEvent(Event.ArticleAlreadyInventedInOtherDoc(article, scanInfo))
                }
            } else {
                handleArticleAfterCheckExists(article, scanInfo)
            }
        }
    }

    /** True when the document has no task or its task names the article. */
    internal suspend fun isTaskContains(articleId: String): Either<Failure, Boolean> {
        // A failure of the task query is handed back unchanged.
        val hasTask = when (val result = defineIfArticleDocHasTaskUseCase.run(DefineIfArticleDocHasTaskUseCase.Params(docId))) {
            is Either.Left -> return result
            is Either.Right -> result.b
        }
        // Without a task every article counts as contained, so NOT_ALLOW blocks nothing.
        if (!hasTask) return true.toRight()
        return defineIfDocTaskContainsArticleUseCase.run(DefineIfDocTaskContainsArticleUseCase.Params(docId, articleId))
    }

    // When confirmation is on, the screen asks first and the line is built later. Otherwise the
    // line is built at once.
    internal suspend fun handleArticleAfterCheckExists(article: Article, scanInfo: InventArticleScanInfo) {
        if (settingsManager.inventArticle.isConfirmArticleEnabled) {
            sendEvent(Event.RequestConfirm.ArticleItem(article.id, scanInfo))
        } else {
            proceedArticleToDocDetail(article, scanInfo)
        }
    }

    // Asks for the line of one article. single() throws if the use case returns any count other
    // than one.
    internal suspend fun proceedArticleToDocDetail(article: Article, scanInfo: InventArticleScanInfo) {
        sendEvent(Event.GenerateDocDetailFromArticle.InProcess)
        val result = withIo {
            getOrCreateArticleDocDetailsUseCase.run(
                GetOrCreateArticleDocDetailsUseCase.Params(docId, listOf(article.id), scanInfo),
            )
        }
        if (result is Either.Left) {
            sendEvent(Event.GenerateDocDetailFromArticle.Failed(result.a))
        }
        if (result is Either.Right) {
            sendEvent(Event.GenerateDocDetailFromArticle.Finished)
            sendEvent(Event.VerifyAndInsert.DocDetail(result.b.single(), scanInfo))
        }
    }

    /**
     * Several articles of one RFID read: those counted by pieces that already have a log are
     * left out; what is left goes on one by one or as a list.
     */
    internal suspend fun proceedArticleList(list: List<RfidValueWithArticle>, scanInfo: InventArticleScanInfo) {
        // Several RFID matches: each article is checked for logs before anything is built.
        sendEvent(Event.CheckArticleLogListExists.InProcess)
        val result: Either<Failure, List<RfidValueWithArticle>> = withIo {
            val validItems = arrayListOf<RfidValueWithArticle>()
            for (item in list) {
                // Checks run one by one. The first failure aborts the whole list and is sent as
                // Failed.
                when (val check = checkLogExistsUseCase.run(CheckArticleLogExistsUseCase.Params(docId, item.article.id))) {
                    is Either.Left -> return@withIo check
                    is Either.Right -> if (item.article.isAllowQty || !check.b.isInCurrentDoc && !check.b.isInOtherDoc) {
                        validItems.add(item)
                    }
                }
            }
            validItems.toList().toRight()
        }
        if (result is Either.Left) {
            sendEvent(Event.CheckArticleLogListExists.Failed(result.a))
        }
        if (result is Either.Right) {
            val resultList = result.b
            sendEvent(Event.CheckArticleLogListExists.Finished)
            when {
                resultList.isEmpty() -> sendEvent(Event.AllowedArticlesNotFound)
                // A single survivor goes through proceedArticle again, which repeats the task
                // check and the log check, with scan info reduced to its own tag.
                resultList.size == 1 -> proceedArticle(resultList.first().article, InventArticleScanInfo(rfidValue = resultList.first().rfidValue))
                else -> navigateOrCheckArticleList(resultList, scanInfo)
            }
        }
    }

    internal suspend fun navigateOrCheckArticleList(list: List<RfidValueWithArticle>, scanInfo: InventArticleScanInfo) {
        // Pairs each article id with the tag that found it, for the confirm request and for
        // withTagsOf below.
        val articleIdList = list.map { RfidValueWithArticleId(it.rfidValue, it.article.id) }
        if (settingsManager.inventArticle.isConfirmArticleEnabled) {
            sendEvent(Event.RequestConfirm.ArticleList(docId, articleIdList, scanInfo))
        } else {
            sendEvent(Event.GenerateDocDetailListFromArticleList.InProcess)
            val result = withIo {
                getOrCreateArticleDocDetailsUseCase.run(
                    GetOrCreateArticleDocDetailsUseCase.Params(docId, articleIdList.map { it.articleId }, scanInfo),
                )
            }
            if (result is Either.Left) {
                sendEvent(Event.GenerateDocDetailListFromArticleList.Failed(result.a))
            }
            if (result is Either.Right) {
                sendEvent(Event.GenerateDocDetailListFromArticleList.Finished)
                // The built lines go to the screen with the tag pairs applied through withTagsOf.
                sendEvent(Event.VerifyAndInsert.DocDetailList(result.b.withTagsOf(articleIdList), scanInfo))
            }
        }
    }

    // Answer of the article picker. The chosen article still passes the task check and the log
    // check.
    override fun selectArticleFromList(article: Article, scanInfo: InventArticleScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Товар: ${article.id} выбран из найденных")
            proceedArticle(article, scanInfo)
        }
    }

    // The images of the line's article are sent as a bottom-sheet update; a line without an
    // article id does nothing.
    override fun onRequestViewMainImage(inventDocDetails: InventArticleDocDetail) {
        inventDocDetails.articleId?.let {
            loadImages(it, true)
        }
    }

    // Creates a directory at filePath if it is missing. The photo file is filePath plus ".jpg",
    // and the Image is stored in createdImage for createPhoto.
    override fun getFileToTakePicture(imageId: String): File {
        val filePath = fileRepository.getImagePathByImageSource(ExchangeItemSource.BookItem.ArticleBook, id = imageId)
        val folder = filePath.toFile()
        if (!folder.exists()) folder.mkdirs()
        createdImage = Image(path = "$filePath.jpg", id = imageId)
        return File(createdImage.path)
    }

    // Saves createdImage, so getFileToTakePicture must have run first or the lateinit read throws.
    // A successful save that returns false reloads nothing.
    override fun createPhoto(imageId: String) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                createImageUseCase.run(CreateImageUseCase.Params(createdImage, ExchangeItemSource.BookItem.ArticleBook))
            }
            if (result is Either.Left) {
                sendEvent(Event.LoadImages.Failed(result.a))
            }
            if (result is Either.Right && result.b) {
                loadImages(imageId, true)
            }
        }
    }

    // The flag chooses the event: UpdateBottomSheet, which also carries the source id, or Finished
    // for the screen's image list.
    internal fun loadImages(sourceId: String, isRefreshBottomSheet: Boolean = false) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                getImagesUseCase.run(GetImagesUseCase.Params(ExchangeItemSource.BookItem.ArticleBook, parentId = sourceId))
            }
            if (result is Either.Left) {
                sendEvent(Event.LoadImages.Failed(result.a))
            }
            if (result is Either.Right) {
                sendEvent(
                    if (isRefreshBottomSheet) Event.LoadImages.UpdateBottomSheet(result.b, sourceId)
                    else Event.LoadImages.Finished(result.b)
                )
            }
        }
    }
}
