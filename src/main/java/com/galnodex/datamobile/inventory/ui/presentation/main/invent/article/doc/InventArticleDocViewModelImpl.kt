/*
 * Drives one article inventory document for its screen. Most entry points launch a coroutine on
 * main, run the use cases inside withIo and report progress and results only as Events. A scan
 * goes through a chain of steps: the task membership check, then the task quantity check, then the
 * write. At each step the chain goes on, sends a question event or refuses, as
 * settingsManager.inventArticle.taskViolateAction decides, and the confirm methods re-enter the
 * chain after the step the user approved. The loaded doc and docInfo are kept in memory and
 * changed after successful status updates, writes, cancels and flag changes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import com.galnodex.datamobile.inventory.core.functional.doIfLeft
import com.galnodex.datamobile.inventory.core.functional.doIfRight
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.domain.usecases.GetRfidPowerDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfDocTaskContainsArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLastInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetLastInsertedInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocAllowManualInputQtyUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvUnloader
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The open article document: loads it, writes the scanned lines to it after the task checks
 * (not in the task, task exceeded: by the setting "task violate action" allowed, asked or
 * forbidden), cancels the last line, completes and unloads it.
 */
class InventArticleDocViewModelImpl(
    private val docId: String,
    private val logger: Logger,
    private val settingsManager: SettingsManager,
    private val rfidManager: RfidManager,
    // usecases
    private val getDocByIdUseCase: GetInventArticleDocByIdUseCase,
    private val getDocMenuItemsUseCase: GetInventArticleDocMenuItemsUseCase,
    private val unloadDocByIdToFileUseCase: UnloadArticleDocByIdUseCase,
    private val docToCsvUnloader: ArticleDocToCsvUnloader,
    private val deleteLastArticleLogUseCase: DeleteLastInventArticleLogUseCase,
    private val defineIfDocTaskContainsArticleUseCase: DefineIfDocTaskContainsArticleUseCase,
    private val defineIfArticleDocHasTaskUseCase: DefineIfArticleDocHasTaskUseCase,
    private val deleteArticleLogOnRewriteLogUseCase: DeleteArticleLogOnRewriteLogUseCase,
    private val createArticleLogAndInsertUseCase: CreateArticleLogAndInsertUseCase,
    private val updateArticleDocAllowManualInputQtyUseCase: UpdateArticleDocAllowManualInputQtyUseCase,
    private val getLastInsertedArticleLogUseCase: GetLastInsertedInventArticleLogUseCase,
    private val getRfidPowerDataUseCase: GetRfidPowerDataUseCase,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase,
) : InventArticleDocViewModel() {

    /**
     * Prefix of every user-action and error line this view model writes to the logger.
     */
    private val componentName = "Документ инвентаризации товаров =>"

    /**
     * Null until loadDoc has fetched the document by id. While it is null, getDoc returns null and
     * the in-memory status and manual input changes are skipped, though the database calls still
     * run.
     */
    private var doc: InventArticleDoc? = null

    /** Filled after each successful write with the line written last. */
    private val docInfo: InventArticleDocInfo = InventArticleDocInfo()

    /**
     * Handed to the unload use case so it can publish progress. It has no replay, and with 30
     * buffered items a slow collector loses the oldest values rather than making emit suspend.
     */
    private val progressListenerFlow = MutableSharedFlow<LoadingProgress>(
        replay = 0,
        extraBufferCapacity = 30,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun getDoc(): InventArticleDoc? = doc

    override fun getDocInfo(): InventArticleDocInfo? = docInfo

    /**
     * A NEW document becomes VIEWED when it is opened; a failed update fails the load.
     */
    override fun loadDoc() {
        // Only the lookup and the status update run on IO; every event is sent from main.
        launchOnMain {
            sendEvent(Event.LoadData.InProcess)
            val docResult = withIo {
                // A failed lookup is passed on unchanged as the load result, and doc stays as it
                // was.
                when (val byId = getDocByIdUseCase.run(GetInventArticleDocByIdUseCase.Params(docId))) {
                    is Either.Left -> byId
                    is Either.Right -> {
                        // Set before the status update, so the doc is held even when that update
                        // fails and LoadData.Failed is sent.
                        doc = byId.b
                        if (byId.b.status == InventDocStatus.NEW) {
                            // map keeps the update's Left as the load result. On Right the
                            // object's status is switched as well, so a NEW doc opened for the
                            // first time is delivered in Finished with status VIEWED.
                            updateDocStatus(InventDocStatus.VIEWED).map {
                                byId.b.status = InventDocStatus.VIEWED
                                byId.b
                            }
                        } else byId
                    }
                }
            }
            // Exactly one of Failed or Finished is sent; the warehouse warning can only follow
            // Finished.
            docResult.doIfLeft { sendEvent(Event.LoadData.Failed(it)) }
            docResult.doIfRight { loaded ->
                sendEvent(Event.LoadData.Finished(loaded))
                // A warehouse id that names no loaded warehouse is reported, the doc still opens.
                if (!loaded.warehouseId.isNullOrEmpty() && loaded.warehouse?.id != loaded.warehouseId) {
                    sendEvent(Event.LoadData.Warning.WarehouseNotLoaded)
                }
            }
        }
    }

    /** Any failure gives an empty menu. */
    override suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem> = withIo {
        getDocMenuItemsUseCase.run(GetInventArticleDocMenuItemsUseCase.Params(docId)).getOrElse(emptyList())
    }

    override fun verifyAndInsertLog(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        // Starts the single-line chain; its outcome arrives as events, not as a return value.
        launchOnMain { checkArticleTaskAndContinue(docDetail, scanInfo) }
    }

    override fun verifyAndInsertLogList(docDetailList: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        launchOnMain { checkArticleListTaskAndContinue(docDetailList, scanInfo) }
    }

    /**
     * Runs after the user answers yes to TaskViolated; with WITH_QUESTION an over-task quantity
     * can still raise TaskExceeded after this.
     */
    override fun confirmTaskViolation(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение отсутствия в задании товара: ${docDetail.articleId}")
        // The article is accepted outside the task; the quantity is still checked.
        launchOnMain { checkArticleTaskExceedAndContinue(docDetail, scanInfo) }
    }

    /**
     * Both checks are already passed here, so the line is written directly.
     */
    override fun confirmTaskExceed(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение превышения задания товара: ${docDetail.articleId}")
        launchOnMain { writeLog(docDetail, scanInfo) }
    }

    /**
     * List form of confirmTaskViolation; the quantity check of the whole list still runs.
     */
    override fun confirmListTaskViolation(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение отсутствия в задании списка товаров")
        launchOnMain { checkArticleListTaskExceedAndContinue(list, scanInfo) }
    }

    /**
     * Writes every line of the list with no further check.
     */
    override fun confirmListTaskExceed(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение превышения задания списка товаров")
        launchOnMain { writeLogList(list, scanInfo) }
    }

    /**
     * A document without a task takes every article; otherwise an article outside the task is
     * written, asked about or refused by the task violate action of the settings.
     */
    private suspend fun checkArticleTaskAndContinue(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        // InProcess comes before the IO lookup so the screen can show progress; exactly one of
        // Failed or Finished follows it.
        sendEvent(Event.DefineIfDocTaskContainsArticle.Item.InProcess)
        val isContainsResult = withIo { isTaskContains(docDetail) }
        isContainsResult.doIfLeft { failure ->
            sendEvent(Event.DefineIfDocTaskContainsArticle.Item.Failed(failure))
        }
        isContainsResult.doIfRight { isContains ->
            sendEvent(Event.DefineIfDocTaskContainsArticle.Item.Finished)
            // A contained article goes on to the quantity check. A doc without a task counts as
            // containing everything (see isTaskContains). NOT_ALLOW refuses with the same
            // TaskViolateForbidden event used for over-task quantities.
            if (isContains) {
                checkArticleTaskExceedAndContinue(docDetail, scanInfo)
            } else when (settingsManager.inventArticle.taskViolateAction) {
                InventArticleTaskViolateAction.ALLOW -> checkArticleTaskExceedAndContinue(docDetail, scanInfo)
                InventArticleTaskViolateAction.WITH_QUESTION -> sendEvent(Event.TaskChange.TaskViolated(docDetail, scanInfo))
                InventArticleTaskViolateAction.NOT_ALLOW -> sendEvent(Event.TaskChange.TaskViolateForbidden(docDetail, scanInfo))
            }
        }
    }

    /**
     * Second stage, run on the caller's dispatcher because isTaskExceed only reads the detail. For
     * example, taskQty 5 and logQty 5 with no input give 6 > 5, so the setting decides; for an
     * article counted by pieces the same line gives 0 + 1 = 1 and is written.
     */
    private suspend fun checkArticleTaskExceedAndContinue(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        if (!isTaskExceed(docDetail)) {
            writeLog(docDetail, scanInfo)
            return
        }
        when (settingsManager.inventArticle.taskViolateAction) {
            InventArticleTaskViolateAction.ALLOW -> writeLog(docDetail, scanInfo)
            InventArticleTaskViolateAction.WITH_QUESTION -> sendEvent(Event.TaskChange.TaskExceeded(docDetail, scanInfo))
            InventArticleTaskViolateAction.NOT_ALLOW -> sendEvent(Event.TaskChange.TaskViolateForbidden(docDetail, scanInfo))
        }
    }

    /**
     * The list counts as violated if any line is outside the task. The first lookup failure ends
     * the loop and fails the whole check, so later lines are not looked up.
     */
    private suspend fun checkArticleListTaskAndContinue(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        sendEvent(Event.DefineIfDocTaskContainsArticle.List.InProcess)
        val isViolatedResult: Either<Failure, Boolean> = withIo {
            var isAnyNotContained = false
            for (docDetail in list) {
                when (val isContains = isTaskContains(docDetail)) {
                    is Either.Left -> return@withIo isContains
                    is Either.Right -> if (!isContains.b) isAnyNotContained = true
                }
            }
            // An empty list yields false, passes both checks and is written as zero lines with
            // Finished.
            isAnyNotContained.toRight()
        }
        isViolatedResult.doIfLeft { failure ->
            sendEvent(Event.DefineIfDocTaskContainsArticle.List.Failed(failure))
        }
        isViolatedResult.doIfRight { isViolated ->
            sendEvent(Event.DefineIfDocTaskContainsArticle.List.Finished)
            // Same action mapping as the single-line path, but the List events carry the whole
            // list, so one confirmation covers all of its lines.
            if (!isViolated) {
                checkArticleListTaskExceedAndContinue(list, scanInfo)
            } else when (settingsManager.inventArticle.taskViolateAction) {
                InventArticleTaskViolateAction.ALLOW -> checkArticleListTaskExceedAndContinue(list, scanInfo)
                InventArticleTaskViolateAction.WITH_QUESTION -> sendEvent(Event.TaskChange.ListTaskViolated(list, scanInfo))
                InventArticleTaskViolateAction.NOT_ALLOW -> sendEvent(Event.TaskChange.ListTaskViolateForbidden(list, scanInfo))
            }
        }
    }

    private suspend fun checkArticleListTaskExceedAndContinue(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        // One exceeded line is enough to apply the action to the whole list. With WITH_QUESTION a
        // single question is asked, and confirming it writes every line.
        if (list.none { isTaskExceed(it) }) {
            writeLogList(list, scanInfo)
            return
        }
        when (settingsManager.inventArticle.taskViolateAction) {
            InventArticleTaskViolateAction.ALLOW -> writeLogList(list, scanInfo)
            InventArticleTaskViolateAction.WITH_QUESTION -> sendEvent(Event.TaskChange.ListTaskExceeded(list, scanInfo))
            InventArticleTaskViolateAction.NOT_ALLOW -> sendEvent(Event.TaskChange.ListTaskViolateForbidden(list, scanInfo))
        }
    }

    /** True when the document has no task or its task names the article. */
    private suspend fun isTaskContains(docDetail: InventArticleDocDetail): Either<Failure, Boolean> {
        // The has-task lookup runs on every call, so a list check makes one such query per line.
        val hasTask = when (val result = defineIfArticleDocHasTaskUseCase.run(DefineIfArticleDocHasTaskUseCase.Params(docId))) {
            is Either.Left -> return result
            is Either.Right -> result.b
        }
        // Without a task nothing can be outside it, so the article counts as contained.
        if (!hasTask) return true.toRight()
        // The detail's own articleId wins over the nested article's id. A line with neither counts
        // as not in the task, not as a failure.
        val articleId = docDetail.articleId ?: docDetail.article?.id ?: return false.toRight()
        return defineIfDocTaskContainsArticleUseCase.run(DefineIfDocTaskContainsArticleUseCase.Params(docId, articleId))
    }

    /**
     * The task is exceeded when the line has a task and what is counted with the new quantity
     * (one piece when none is entered) is more than the task.
     */
    private fun isTaskExceed(docDetail: InventArticleDocDetail): Boolean {
        // A line without a task quantity is never exceeded.
        val taskQty = docDetail.taskQty ?: return false
        return countedWithNewLog(docDetail) > taskQty
    }

    /**
     * What the line counts once the new log is written: an article counted by pieces has its
     * earlier logs replaced by it (see [insertLog]), so they do not count.
     */
    private fun countedWithNewLog(docDetail: InventArticleDocDetail): Float =
        (if (docDetail.article?.isAllowQty == false) 0f else docDetail.logQty.orZero()) + (docDetail.inputQty ?: 1f)

    /**
     * An article counted by pieces (no quantity) is written once: a new scan replaces its earlier
     * logs in every document. Articles with quantity add up.
     */
    private suspend fun writeLog(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {
        sendEvent(Event.WriteLog.InProcess)
        // The insert runs on IO. The refresh of the last line and the status update run on IO too,
        // inside onAfterInsertLogOperation.
        val result = withIo { insertLog(docDetail, scanInfo) }
        result.doIfLeft { failure ->
            logger.writeActionIfEnabled("$componentName Ошибка записи лога товара: ${docDetail.articleId} по причине: $failure")
            sendEvent(Event.WriteLog.Failed(failure))
        }
        result.doIfRight {
            // Runs before Finished, so docInfo and the doc status are already changed when the
            // screen reacts to the event.
            onAfterInsertLogOperation()
            val taskQty = docDetail.taskQty
            // The row is complete only when the count after this write equals the task exactly.
            // For example, taskQty 3, logQty 2 and no input give 2 + 1 = 3, which is complete. For
            // an article counted by pieces logQty is ignored, so taskQty 1 completes on every
            // scan.
            val isCompleteRow = taskQty != null && taskQty == countedWithNewLog(docDetail)
            sendEvent(Event.WriteLog.Finished(isCompleteRow))
            sendEvent(Event.WriteLogCompleted)
        }
    }

    /** Each line is written on its own; the list write never reports a completed row. */
    private suspend fun writeLogList(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {
        sendEvent(Event.WriteLog.InProcess)
        // Holds only the last failing line's failure. The loop does not stop at a failure, so
        // later lines are still inserted.
        var failure: Failure? = null
        var isAnyWritten = false
        withIo {
            list.forEach {
                val result = insertLog(it, scanInfo)
                result.doIfLeft { f -> failure = f }
                result.doIfRight { isAnyWritten = true }
            }
        }
        val listFailure = failure
        // The refresh runs when nothing failed or at least one line was written, so docInfo and
        // IN_WORK follow what reached the database. It is skipped only when every line failed.
        if (listFailure == null || isAnyWritten) onAfterInsertLogOperation()
        // Any failure reports Failed for the whole list, even if some lines were written.
        if (listFailure != null) {
            logger.writeActionIfEnabled("$componentName Ошибка записи списка товаров по причине: $listFailure")
            sendEvent(Event.WriteLog.Failed(listFailure))
            return
        }
        sendEvent(Event.WriteLog.Finished(isCompleteRow = false))
        sendEvent(Event.WriteLogCompleted)
    }

    private suspend fun insertLog(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo): Either<Failure, Any> {
        val articleId = docDetail.articleId ?: docDetail.article?.id
        // Only an article counted by pieces (isAllowQty false) with a known id has its earlier
        // logs in this document removed first, so it ends up with one log.
        if (articleId != null && docDetail.article?.isAllowQty == false) {
            deleteArticleLogOnRewriteLogUseCase.run(DeleteArticleLogOnRewriteLogUseCase.Params(docId, articleId))
        }
        // The detail's RFID is preferred over the scanned one; the barcode is null when nothing
        // was scanned.
        return createArticleLogAndInsertUseCase.run(
            CreateArticleLogAndInsertUseCase.Params(
                docId = docId,
                docDetail = docDetail,
                barcode = scanInfo.scannedBarcode?.value,
                rfid = docDetail.rfid ?: scanInfo.rfidValue,
            )
        )
    }

    /** The last written line is kept for the screens, then the document is IN_WORK. */
    private suspend fun onAfterInsertLogOperation() = withIo {
        // A failed lookup leaves docInfo as it was; the status update runs either way.
        getLastInsertedArticleLogUseCase.run(GetLastInsertedInventArticleLogUseCase.Params(docId))
            .also { if (it is Either.Right) docInfo.savePreviousDocDetails(it.b) }
        // The in-memory status follows only when the database update succeeds.
        updateDocStatus(InventDocStatus.IN_WORK).doIfRight { doc?.status = InventDocStatus.IN_WORK }
    }

    override fun cancelLastRow() {
        logger.writeUserActionIfEnabled("$componentName Отмена последней записи документа $docId")
        launchOnMain {
            sendEvent(Event.CancelLastRow.InProcess)
            val result = withIo { deleteLastArticleLogUseCase.run(DeleteLastInventArticleLogUseCase.Params(docId)) }
            // HasNoLastLogForCancel is an expected outcome with its own event and is not logged as
            // an error.
            result.doIfLeft { failure ->
                when (failure) {
                    is Failure.Feature.Invent.InventArticle.HasNoLastLogForCancel ->
                        sendEvent(Event.CancelLastRow.HasNotLastLogForCancel)

                    else -> {
                        logger.writeActionIfEnabled(
                            "$componentName Не удалось отменить последнюю запись документа $docId по причине: $failure"
                        )
                        sendEvent(Event.CancelLastRow.Failed(failure))
                    }
                }
            }
            result.doIfRight {
                // The remembered last line is no longer in the database, so docInfo drops it.
                docInfo.clearPreviousDocDetails()
                sendEvent(Event.CancelLastRow.Finished)
                sendEvent(Event.CancelLastLogCompleted)
            }
        }
    }

    override fun setRfidPower(power: Int) {
        // Applied to the reader directly, with no coroutine and no result.
        rfidManager.setupAntennaPower(power)
    }

    /** On failure the default power data is returned. */
    override suspend fun getRfidPowerData(): RfidPowerData = withIo {
        getRfidPowerDataUseCase.run(GetRfidPowerDataUseCase.Params()).getOrElse(RfidPowerData())
    }

    override fun setCompletedDocStatus() {
        logger.writeUserActionIfEnabled("$componentName Завершение документа $docId")
        launchOnMain {
            sendEvent(Event.CompleteDoc.InProcess)
            // Only the stored status changes; the in-memory doc keeps its old status.
            // ExitAfterUnload then asks the screen to close.
            val result = withIo { updateDocStatus(InventDocStatus.COMPLETED) }
            result.doIfLeft { failure -> sendEvent(Event.CompleteDoc.Failed(failure)) }
            result.doIfRight {
                sendEvent(Event.CompleteDoc.Finished)
                sendEvent(Event.ExitAfterUnload)
            }
        }
    }

    override fun unloadDocCsv() {
        logger.writeUserActionIfEnabled("$componentName выгрузка документа $docId в CSV")
        launchOnMain {
            sendEvent(Event.UnloadDocCsv.InProcess)
            // Unlike unloadDoc, a successful CSV unload leaves the screen open.
            val result = withIo { docToCsvUnloader.unload(docId) }
            result.doIfLeft { failure ->
                logger.writeActionIfEnabled("$componentName Не удалось выгрузить документ $docId в CSV по причине: $failure")
                sendEvent(Event.UnloadDocCsv.Failed(failure))
            }
            result.doIfRight { sendEvent(Event.UnloadDocCsv.Finished) }
        }
    }

    override fun unloadDoc() {
        logger.writeUserActionIfEnabled("$componentName выгрузка документа: $docId")
        launchOnMain {
            sendEvent(Event.UnloadDoc.InProcess)
            // The use case gets progressListenerFlow so it can publish progress while it runs.
            val result = withIo {
                unloadDocByIdToFileUseCase.run(UnloadArticleDocByIdUseCase.Params(docId, progressListenerFlow))
            }
            // Finished is sent whatever the result, ending the progress state; Failed may follow
            // it.
            sendEvent(Event.UnloadDoc.Finished)
            result.doIfLeft { failure ->
                logger.writeActionIfEnabled("$componentName Не удалось выгрузить документ $docId по причине: $failure")
                sendEvent(Event.UnloadDoc.Failed(failure))
            }
            // On success the screen is left, as after completing.
            result.doIfRight { sendEvent(Event.ExitAfterUnload) }
        }
    }

    override fun applyAllowManualInputQty(isEnabled: Boolean) {
        launchOnMain {
            sendEvent(Event.ChangAllowManualInputQty.InProcess)
            val result = withIo {
                updateArticleDocAllowManualInputQtyUseCase.run(
                    UpdateArticleDocAllowManualInputQtyUseCase.Params(docId, isEnabled)
                )
            }
            result.doIfLeft { failure -> sendEvent(Event.ChangAllowManualInputQty.Failed(failure)) }
            result.doIfRight {
                sendEvent(Event.ChangAllowManualInputQty.Finished)
                // The flag is set on the held doc and the whole doc is sent again as DocUpdated;
                // with no doc loaded, only Finished is sent.
                doc?.let {
                    it.isAllowManualInputQty = isEnabled
                    sendEvent(Event.DocUpdated(it))
                }
            }
        }
    }

    /**
     * Every status change of this view model goes through here, keyed by docId.
     */
    private suspend fun updateDocStatus(status: InventDocStatus): Either<Failure, Int> =
        updateArticleDocStatusByDocIdUseCase.run(UpdateArticleDocStatusByDocIdUseCase.Params(docId, status))
}
