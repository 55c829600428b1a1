/*
 * Drives the screen of a subject inventory document: it pages the document's detail rows from the
 * database under the chosen filter and search text, and turns barcode, RFID and NFC scans into
 * document details. Each user action runs in a launchOnMain block and calls a use case inside
 * withIo. It reports progress and outcome as Event values through sendEvent, where Either.Left is
 * a failure and Either.Right a success. Scans of a single subject converge on proceedSubject,
 * which checks earlier logs and then either requests a confirmation screen or creates the detail
 * and emits VerifyAndInsert. Shared mutable state is filter and searchText, which the pager reads
 * on refresh, plus createdImage, which getFileToTakePicture must set before createPhoto reads it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.AcceptSubjectTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.CheckRfidInventedInSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every use case, repository and setting it needs comes in through the constructor. doc and
 * docInfo describe the open document; doc.filter and doc.filterViewMode are written back here
 * after a successful store.
 */
class InventSubjectDocDetailsViewModelImpl(
    internal val doc: InventSubjectDoc,
    internal val docInfo: InventSubjectDocInfo,
    internal val settingsManager: SettingsManager,
    internal val inventSubjectDocDetailDbRepository: InventSubjectDocDetailDbRepository,
    internal val getSubjectListByBarcodeUseCase: GetSubjectListByBarcodeUseCase,
    internal val getSubjectListByRfidUseCase: GetSubjectListByRfidUseCase,
    internal val checkRfidInventedInSubjectDocUseCase: CheckRfidInventedInSubjectDocUseCase,
    internal val deleteSubjectLogBySubjectIdUseCase: DeleteSubjectLogBySubjectIdUseCase,
    internal val getSubjectDocDetailsMenuItemsUseCase: GetSubjectDocDetailsMenuItemsUseCase,
    internal val acceptSubjectTaskUseCase: AcceptSubjectTaskUseCase,
    internal val updateSubjectDocFastScanModeUseCase: UpdateSubjectDocFilterViewModeUseCase,
    internal val updateSubjectDocFilterUseCase: UpdateSubjectDocFilterUseCase,
    internal val getSubjectBarcodesUseCase: GetSubjectBarcodesUseCase,
    internal val getImagesUseCase: GetImagesUseCase,
    internal val createImageUseCase: CreateImageUseCase,
    internal val getSubjectByIdUseCase: GetSubjectByIdUseCase,
    internal val checkSubjectLogExistsUseCase: CheckSubjectLogExistsUseCase,
    internal val getOrCreateSubjectDocDetailsUseCase: GetOrCreateSubjectDocDetailsUseCase,
    internal val getSignedUserUseCase: GetSignedUserUseCase,
    internal val prepareSubjectLogListConfirmScreenDataUseCase: PrepareSubjectLogListConfirmUseCase,
    internal val fileRepository: FileRepository,
    internal val logger: Logger,
) : InventSubjectDocDetailsViewModel() {
    // Prefix put in front of every log message written by this view model.
    internal val componentName: String = "Экран документа инвентаризации ОС =>"
    // Copied once from doc.id and passed to every repository and use case call that is scoped to
    // this document.
    internal val docId: String = doc.id
    // Null until the user types a search. It is passed as is to whichever paging source the
    // current filter selects.
    override var searchText: String? = null
    // Starts as the document's stored filter. applyFilter sets it before refreshing, so the next
    // paging source is built for the new filter.
    internal var filter = doc.filter
    // Set only in getFileToTakePicture and read in createPhoto, so createPhoto must not run before
    // a picture file was requested, or lateinit access throws.
    internal lateinit var createdImage: Image

    // Pages of 150 rows, with the first load also 150. The lambda reads filter and searchText each
    // time it is called, so a refresh after changing either one builds a source that uses the new
    // values.
    internal val inventDocDetailsPagerAdapter: PagerAdapter<InventSubjectDocDetailEntity> =
        ListPagerAdapter(
            pageSize = 150,
            initialLoadSize = 150,
            coroutineScope = viewModelScope,
        ) {
            // The when covers all five filters, so adding a filter value forces a new branch here.
            // Each branch picks the repository query for that filter, with the same docId and
            // searchText.
            when (filter) {
                InventDocDetailsFilter.ALL_DATA ->
                    inventSubjectDocDetailDbRepository.getPagingSourceByAllDataFilter(
                        docId,
                        searchText,
                    )
                InventDocDetailsFilter.LOG ->
                    inventSubjectDocDetailDbRepository.getPagingSourceByLogFilter(
                        docId,
                        searchText,
                    )
                InventDocDetailsFilter.LOST ->
                    inventSubjectDocDetailDbRepository.getPagingSourceByLostFilter(
                        docId,
                        searchText,
                    )
                InventDocDetailsFilter.TASK ->
                    inventSubjectDocDetailDbRepository.getPagingSourceByTaskFilter(
                        docId,
                        searchText,
                    )
                InventDocDetailsFilter.DISCREPANCY ->
                    inventSubjectDocDetailDbRepository.getPagingSourceByDiscrepancyFilter(
                        docId,
                        searchText,
                    )
            }
        }

    // Database entities are converted to domain models before caching in the view model scope
    override val inventDocDetailsPagerFlow: Flow<PagingData<InventSubjectDocDetail>> =
        inventDocDetailsPagerAdapter.flow
            .map { pagingData -> pagingData.map { entity -> entity.toModel() } }
            .cachedIn(viewModelScope)

    // Both steps run in one launched block, so the initial LoadData.Finished event is sent before
    // the first refresh and its RefreshPreviousDocDetail event.
    override fun init() {
        launchOnMain {
            loadDocContent()
            refreshData()
        }
    }

    // Skips the refresh when the text has not changed. Null and an empty string count as different
    // values, so switching between them still refreshes.
    override fun onSearchText(searchText: String?) {
        if (this.searchText != searchText) {
            this.searchText = searchText
            refreshData()
        }
    }

    // Reports the previous detail together with the current filter, so the screen can restore both
    // when it opens.
    internal suspend fun loadDocContent() {
        sendEvent(Event.LoadData.Finished(docInfo.previousSubjectDocDetail, filter))
        loadImagesIfFastScanModeEnabled()
    }

    // Loads the subject by id and then runs the same duplicate check as a scan. The optional
    // barcode becomes the ScannedBarcode of the scan info; a null barcode leaves it unset.
    override fun loadSubjectDataAndProceed(
        subjectId: String,
        barcode: String?,
    ) {
        launchOnMain {
            sendEvent(Event.LoadSubject.InProcess)
            val result =
                withIo {
                    getSubjectByIdUseCase.run(GetSubjectByIdUseCase.Params(subjectId))
                }

            // On failure only the Failed event is sent and the flow stops here.
            if (result is Either.Left) {
                sendEvent(Event.LoadSubject.Failed(result.a))
            }

            if (result is Either.Right) {
                val subject = result.b
                sendEvent(Event.LoadSubject.Finished)
                val scanInfo =
                    InventSubjectScanInfo(
                        scannedBarcode = barcode?.let { ScannedBarcode(it) },
                    )
                proceedSubject(subject, scanInfo)
            }
        }
    }

    // Called after any change that alters the visible rows: the search text, the filter, an
    // accepted task or cleared log data. The pager refresh runs at once, while the previous-detail
    // event is sent from a separate launched block.
    override fun refreshData() {
        logger.writeActionIfEnabled("$componentName Обновление данных")
        inventDocDetailsPagerAdapter.refresh()
        launchOnMain {
            sendEvent(Event.LoadData.RefreshPreviousDocDetail(docInfo.previousSubjectDocDetail))
        }
        loadImagesIfFastScanModeEnabled()
    }

    // Images load only in FAST_SCAN mode, and only for the subject of the previous detail. Nothing
    // happens when that detail, its subject or the subject id is null.
    internal fun loadImagesIfFastScanModeEnabled() {
        if (doc.filterViewMode == InventDocFilterViewMode.FAST_SCAN) {
            docInfo.previousSubjectDocDetail?.subject?.id?.let {
                loadImages(it)
            }
        }
    }

    // The user already agreed to inventory the subject again, so the log check in proceedSubject
    // is skipped and the flow goes straight to the confirm-or-create step.
    override fun confirmReinventSubject(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        launchOnMain {
            logger.writeUserActionIfEnabled(
                "$componentName Повторная инвентаризация ОС/МОС: ${subject.id}",
            )
            handleSubjectAfterCheckExists(subject, scanInfo)
        }
    }

    // Same path as confirmReinventSubject; only the logged text differs, naming a subject taken
    // from another document's task.
    override fun confirmReinventOtherDocSubject(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        launchOnMain {
            logger.writeUserActionIfEnabled(
                "$componentName Подтверждение перезаписи ОС/МОС: ${subject.id} из чужого задания",
            )
            handleSubjectAfterCheckExists(subject, scanInfo)
        }
    }

    // Suspends until the use case returns. A failed lookup gives an empty list rather than an
    // error, so the caller cannot tell a failure from a detail that has no menu items.
    override suspend fun getDocDetailMenuItems(inventDocDetails: InventSubjectDocDetail): List<InventSubjectDocDetailMenuListItemType> {
        return withIo {
            getSubjectDocDetailsMenuItemsUseCase.run(
                GetSubjectDocDetailsMenuItemsUseCase.Params(
                    inventDocDetails,
                ),
            ).getOrElse(emptyList())
        }
    }

    // On success, savePreviousDocDetails runs before refreshData, and refreshData sends
    // docInfo.previousSubjectDocDetail and loads images for it.
    override fun acceptTask(inventDocDetails: InventSubjectDocDetail) {
        launchOnMain {
            sendEvent(Event.LogAction.AcceptTask.InProcess)
            val result =
                withIo {
                    acceptSubjectTaskUseCase.run(AcceptSubjectTaskUseCase.Params(inventDocDetails))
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

    // The view refreshes with the new filter before it is stored. doc.filter changes and the
    // filter-change log line is written only after the store succeeds.
    override fun applyFilter(filter: InventDocDetailsFilter) {
        this.filter = filter
        launchOnMain {
            sendEvent(Event.ChangeFilter.InProcess)
            refreshData()
            val result =
                withIo {
                    updateSubjectDocFilterUseCase.run(UpdateSubjectDocFilterUseCase.Params(docId, filter))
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

    // true selects FAST_SCAN and false selects FILTER. The current filter is stored along with the
    // new view mode.
    override fun switchFilterViewMode(isEnabled: Boolean) {
        val viewMode = if (isEnabled) InventDocFilterViewMode.FAST_SCAN else InventDocFilterViewMode.FILTER
        launchOnMain {
            val result =
                withIo {
                    updateSubjectDocFastScanModeUseCase.run(
                        UpdateSubjectDocFilterViewModeUseCase.Params(docId, filter, viewMode),
                    )
                }

            if (result is Either.Right) {
                // The mode is kept only after it was stored. A failed update changes nothing and
                // sends no event.
                doc.filterViewMode = viewMode
                loadImagesIfFastScanModeEnabled()
            }
        }
    }

    // Does nothing if the detail has no subject id. Only the first of the subject's barcodes is
    // used, or null when it has none. A failed barcode lookup sends no event.
    override fun inputSubjectToLog(docDetails: InventSubjectDocDetail) {
        launchOnMain {
            val subjectId = docDetails.subjectId ?: return@launchOnMain
            val result =
                withIo {
                    getSubjectBarcodesUseCase.run(GetSubjectBarcodesUseCase.Params(subjectId))
                }

            if (result is Either.Right) {
                loadSubjectDataAndProceed(subjectId, result.b.firstOrNull()?.value)
            }
        }
    }

    // Takes a barcode the user picked explicitly and starts the same load-and-check flow as
    // inputSubjectToLog.
    override fun confirmInputSubjectToLog(
        subjectId: String,
        barcode: SubjectBarcode,
    ) {
        loadSubjectDataAndProceed(subjectId, barcode.value)
    }

    // The press is logged even when subjectId is null. In that case nothing is deleted and no
    // event is sent.
    override fun clearCollectedLog(docDetails: InventSubjectDocDetail) {
        logger.writeUserActionIfEnabled(
            "$componentName Нажата очистка данных лога: ${docDetails.subjectId} в $componentName",
        )
        if (docDetails.subjectId != null) {
            launchOnMain {
                sendEvent(Event.LogAction.ClearCollected.InProcess)
                val result =
                    withIo {
                        // The whole detail is passed to the delete use case, not just its
                        // subjectId.
                        deleteSubjectLogBySubjectIdUseCase.run(
                            DeleteSubjectLogBySubjectIdUseCase.Params(docDetails),
                        )
                    }

                if (result is Either.Left) {
                    logger.writeActionIfEnabled(
                        "$componentName Не удалось очистить данные лога: ${docDetails.logId} по причине: ${result.a}",
                    )
                    sendEvent(Event.LogAction.ClearCollected.Failed(result.a))
                }

                if (result is Either.Right) {
                    sendEvent(Event.LogAction.ClearCollected.Finished)
                    // Rows are reloaded only after a successful delete, so a failed delete leaves
                    // the list as it was.
                    refreshData()
                }
            }
        }
    }

    // The scanned value is looked up as a barcode. A successful search, even one with no matches,
    // is handed to handleBarcodeSearchData.
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.InProcess)
            val result =
                withIo {
                    getSubjectListByBarcodeUseCase.run(GetSubjectListByBarcodeUseCase.Params(barcodeData.value))
                }

            if (result is Either.Left) {
                logger.writeActionIfEnabled(
                    "$componentName Не удалось найти ОС/МОС по ШК по причине: ${result.a}",
                )
                sendEvent(Event.BarcodeScan.Failed(result.a))
            }

            if (result is Either.Right) {
                handleBarcodeSearchData(barcodeData, result.b)
            }
        }
    }

    // The match count decides the outcome. For example, 0 subjects sends NotFound with the scanned
    // value, 1 subject goes on to proceedSubject, and 3 subjects send FoundMultiple so the user
    // can pick one, which comes back through selectSubjectFromList.
    internal suspend fun handleBarcodeSearchData(
        barcodeData: BarcodeData,
        subjects: List<Subject>,
    ) {
        val scanInfo =
            InventSubjectScanInfo(
                scannedBarcode = ScannedBarcode.fromData(barcodeData),
            )

        if (subjects.isEmpty()) {
            sendEvent(Event.BarcodeScan.NotFound(barcodeData.value))
            return
        }

        if (subjects.size == 1) {
            logger.writeActionIfEnabled(
                "$componentName ОС: ${subjects.first().id} найден",
            )
            sendEvent(Event.BarcodeScan.Finished)
            proceedSubject(subjects.first(), scanInfo)
        } else {
            sendEvent(Event.BarcodeScan.FoundMultiple.Subjects(subjects, scanInfo))
        }
    }

    // RFID reads and NFC reads (onNfcRead below) share the same processing path and differ only in
    // the logged text.
    override fun onRfidRead(rfidData: RfidData) {
        logger.writeActionIfEnabled("$componentName Отсканирован RFID", rfidData)
        launchOnMain {
            proceedRfidData(rfidData)
        }
    }

    override fun onNfcRead(nfcData: RfidData) {
        logger.writeActionIfEnabled("$componentName Отсканирован NFC", nfcData)
        launchOnMain {
            proceedRfidData(nfcData)
        }
    }

    // First asks whether this RFID data was already inventoried in this document, before any
    // subject lookup.
    internal suspend fun proceedRfidData(rfidData: RfidData) {
        sendEvent(Event.CheckRfidInvented.InProcess)
        val result =
            withIo {
                checkRfidInventedInSubjectDocUseCase.run(
                    CheckRfidInventedInSubjectDocUseCase.Params(docId, rfidData),
                )
            }

        if (result is Either.Left) {
            logger.writeActionIfEnabled(
                "$componentName Ошибка обработки RFID по причине: ${result.a}",
            )
            sendEvent(Event.CheckRfidInvented.Failed(result.a))
        }

        if (result is Either.Right) {
            val rfidCheckResult = result.b
            logger.writeActionIfEnabled(
                "$componentName Результат обработки Rfid",
                rfidCheckResult,
            )
            sendEvent(Event.CheckRfidInvented.Finished)
            handleCheckRfidResult(rfidCheckResult)
        }
    }

    // RfidInvented ends the flow with AlreadyInvented, and RfidList goes on to a subject search
    // over its values. Any other result sends nothing further.
    internal suspend fun handleCheckRfidResult(result: CheckRfidInventedInSubjectDocUseCase.Result) {
        if (result == CheckRfidInventedInSubjectDocUseCase.Result.RfidInvented) {
            sendEvent(Event.CheckRfidInvented.AlreadyInvented)
            return
        }

        if (result is CheckRfidInventedInSubjectDocUseCase.Result.RfidList) {
            findSubjectsByRfid(result.rfidValues)
        }
    }

    // The whole list of RFID values is searched in one use case call. A successful result, even an
    // empty one, goes on to handleFoundSubjectsByRfid.
    internal suspend fun findSubjectsByRfid(rfidValues: List<String>) {
        sendEvent(Event.FindRfidSubjects.InProcess)
        val result =
            withIo {
                getSubjectListByRfidUseCase.run(GetSubjectListByRfidUseCase.Params(rfidValues))
            }

        if (result is Either.Left) {
            logger.writeActionIfEnabled(
                "$componentName Не удалось найти ОС/МОС по RFID/NFC по причине: ${result.a}",
            )
            sendEvent(Event.FindRfidSubjects.Failed(result.a))
        }

        if (result is Either.Right) {
            val foundSubjects = result.b
            logger.writeActionIfEnabled(
                "$componentName Результат сканирования RFID/NFC",
                foundSubjects,
            )
            sendEvent(Event.FindRfidSubjects.Finished)
            handleFoundSubjectsByRfid(rfidValues, foundSubjects)
        }
    }

    // A single match uses that match's own rfidValue. Several matches use the first scanned value
    // plus every scanned value. For example, scanning [A, B] and finding two subjects gives
    // rfidValue A and scannedRfids [A, B]. No matches sends NotFound with all scanned values.
    internal suspend fun handleFoundSubjectsByRfid(
        rfidValues: List<String>,
        subjects: List<RfidValueWithSubject>,
    ) {
        if (subjects.isEmpty()) {
            sendEvent(Event.FindRfidSubjects.NotFound(rfidValues))
        } else if (subjects.size == 1) {
            val subject = subjects.first()
            proceedSubject(subject.subject, InventSubjectScanInfo(rfidValue = subject.rfidValue))
        } else {
            // Several matches are first narrowed by proceedSubjectList, which returns the
            // subjects still allowed for this document.
            proceedSubjectList(
                subjects,
                InventSubjectScanInfo(rfidValue = rfidValues.firstOrNull(), scannedRfids = rfidValues),
            )
        }
    }

    // Entry point for every single subject from a scan, a list pick or a load by id. A subject
    // counts as re-invented if a log for it exists in this document or in another one.
    internal suspend fun proceedSubject(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        sendEvent(Event.CheckSubjectLogExists.InProcess)
        val result =
            withIo {
                checkSubjectLogExistsUseCase.run(CheckSubjectLogExistsUseCase.Params(docId, subject.id))
            }

        if (result is Either.Left) {
            logger.writeActionIfEnabled(
                "$componentName Ошибка проверки логов ОС: ${subject.id} по причине: ${result.a}",
            )
            sendEvent(Event.CheckSubjectLogExists.Failed(result.a))
        }

        if (result is Either.Right) {
            val subjectCheckExistResult = result.b
            sendEvent(Event.CheckSubjectLogExists.Finished)
            val isReInvented =
                subjectCheckExistResult.run { isInCurrentDoc || isInOtherDoc }
            // Subjects without quantity support may be inventoried only once
            if (!subject.isAllowQty && isReInvented) {
                // isFromFile is checked first, so it forbids re-inventory even when the subject is
                // also in the current or another document. Otherwise the current document wins
                // over another document. Each of these events ends the flow, and the user's answer
                // comes back through confirmReinventSubject or confirmReinventOtherDocSubject.
                if (subjectCheckExistResult.isFromFile) {
                    sendEvent(Event.SubjectReinventForbidden)
                } else if (subjectCheckExistResult.isInCurrentDoc) {
                    sendEvent(
                        Event.SubjectAlreadyInventedInCurrentDoc(
                            subject,
                            scanInfo,
                        ),
                    )
                } else if (subjectCheckExistResult.isInOtherDoc) {
                    sendEvent(
                        Event.SubjectAlreadyInventedInOtherDoc(
                            subject,
                            scanInfo,
                        ),
                    )
                }
            } else {
                // Reached when the subject allows quantity, or when it was never logged. For
                // example, isAllowQty true with isInCurrentDoc true still continues here.
                handleSubjectAfterCheckExists(subject, scanInfo)
            }
        }
    }

    // Shared by proceedSubject and both confirmation handlers. The settings flag, read on every
    // call, chooses a confirmation screen over creating the detail at once.
    internal suspend fun handleSubjectAfterCheckExists(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        if (settingsManager.inventSubject.isConfirmSubjectEnabled) {
            navigateToLogConfirmSubject(subject.id, scanInfo)
        } else {
            proceedSubjectToDocDetail(subject, scanInfo)
        }
    }

    // A single-id list is sent to the use case that can also handle several subjects.
    internal suspend fun proceedSubjectToDocDetail(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        sendEvent(Event.GenerateDocDetailFromSubject.InProcess)
        val result =
            withIo {
                getOrCreateSubjectDocDetailsUseCase.run(
                    GetOrCreateSubjectDocDetailsUseCase.Params(docId, listOf(subject.id), scanInfo),
                )
            }

        if (result is Either.Left) {
            logger.writeActionIfEnabled(
                "$componentName Ошибка проверки логов ОС: ${subject.id} по причине: ${result.a}",
            )
            sendEvent(Event.GenerateDocDetailFromSubject.Failed(result.a))
        }

        if (result is Either.Right) {
            // Exactly one detail is expected for the one id sent, because single() throws on an
            // empty list or on more than one element.
            val docDetail = result.b.single()
            sendEvent(Event.GenerateDocDetailFromSubject.Finished)
            // Creating or finding the detail does not insert it; the VerifyAndInsert event hands
            // it on together with the scan info.
            sendEvent(Event.VerifyAndInsert.DocDetail(docDetail, scanInfo))
        }
    }

    // Runs the one-argument proceedSubjectList inside withIo and reports its outcome. Its Right
    // value becomes the list handled by proceedSubjectListAfterLogExistenceCheck.
    internal suspend fun proceedSubjectList(
        rfidValueList: List<RfidValueWithSubject>,
        scanInfo: InventSubjectScanInfo,
    ) {
        sendEvent(
            Event.CheckSubjectLogListExists.InProcess,
        )
        val result =
            withIo {
                proceedSubjectList(rfidValueList)
            }
        if (result is Either.Left) {
            sendEvent(
                Event.CheckSubjectLogListExists.Failed(
                    result.a,
                ),
            )
        }

        if (result is Either.Right) {
            val resultList = result.b
            sendEvent(Event.CheckSubjectLogListExists.Finished)
            proceedSubjectListAfterLogExistenceCheck(resultList, scanInfo)
        }
    }

    // An empty list sends AllowedSubjectsNotFound. A single remaining subject goes through
    // proceedSubject again, with its duplicate checks. Two or more go on as a batch.
    internal suspend fun proceedSubjectListAfterLogExistenceCheck(
        resultList: List<RfidValueWithSubject>,
        scanInfo: InventSubjectScanInfo,
    ) {
        when {
            resultList.isEmpty() -> sendEvent(Event.AllowedSubjectsNotFound)
            resultList.size == 1 -> proceedSubject(resultList.first().subject, scanInfo)
            else -> navigateOrCheckSubjectList(resultList, scanInfo)
        }
    }

    // Sends a confirmation request for one subject and creates nothing itself.
    internal suspend fun navigateToLogConfirmSubject(
        subjectId: String,
        scanInfo: InventSubjectScanInfo,
    ) {
        sendEvent(Event.RequestConfirm.SubjectItem(subjectId, scanInfo))
    }

    // Each pair keeps the RFID value that matched next to the subject id. The confirmation request
    // carries these pairs, while direct creation below uses only the ids.
    internal suspend fun navigateOrCheckSubjectList(
        rfidValueList: List<RfidValueWithSubject>,
        scanInfo: InventSubjectScanInfo,
    ) {
        val subjectIdList =
            rfidValueList.map {
                RfidValueWithSubjectId(
                    it.rfidValue,
                    it.subject.id,
                )
            }
        if (settingsManager.inventSubject.isConfirmSubjectEnabled) {
            sendEvent(
                Event.RequestConfirm.SubjectList(
                    docId,
                    subjectIdList,
                    scanInfo,
                ),
            )
        } else {
            proceedSubjectListToDocDetailList(subjectIdList, scanInfo)
        }
    }

    // Only the subject ids go to the use case. The RFID values reach it only through scanInfo,
    // which holds every scanned value rather than one per subject.
    internal suspend fun proceedSubjectListToDocDetailList(
        subjectIdList: List<RfidValueWithSubjectId>,
        scanInfo: InventSubjectScanInfo,
    ) {
        sendEvent(
            Event.GenerateDocDetailListFromSubjectList.InProcess,
        )
        val result =
            withIo {
                getOrCreateSubjectDocDetailsUseCase.run(
                    GetOrCreateSubjectDocDetailsUseCase.Params(docId, subjectIdList.map { it.subjectId }, scanInfo),
                )
            }

        if (result is Either.Left) {
            sendEvent(
                Event.GenerateDocDetailListFromSubjectList.Failed(
                    result.a,
                ),
            )
        }

        if (result is Either.Right) {
            val docDetailList = result.b
            sendEvent(
                Event.GenerateDocDetailListFromSubjectList.Finished,
            )
            // The whole list is handed on in a single event, which mirrors the one-subject
            // VerifyAndInsert.DocDetail.
            sendEvent(Event.VerifyAndInsert.DocDetailList(docDetailList, scanInfo))
        }
    }

    // A subject picked from a multiple-match list goes through the full log check, just like a
    // single scan match.
    override fun selectSubjectFromList(
        subject: Subject,
        scanInfo: InventSubjectScanInfo,
    ) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName ОС: ${subject.id} выбран из найденных")
            proceedSubject(
                subject = subject,
                scanInfo = scanInfo,
            )
        }
    }

    // Details without a subject id are ignored. Otherwise the images are reloaded to refresh the
    // bottom sheet rather than the plain image list.
    override fun onRequestViewMainImage(inventDocDetails: InventSubjectDocDetail) {
        inventDocDetails.subjectId?.let {
            loadImages(it, true)
        }
    }

    // mkdirs creates the directory at filePath and any missing parents. The photo path is that
    // same path with ".jpg" appended; for example, a path ending in /abc gives /abc.jpg. The Image
    // stored in createdImage is what createPhoto later saves.
    override fun getFileToTakePicture(imageId: String): File {
        val filePath =
            fileRepository.getImagePathByImageSource(
                ExchangeItemSource.BookItem.SubjectBook,
                id = imageId,
            )
        val folder = filePath.toFile()
        if (!folder.exists()) folder.mkdirs()
        val photoFile = "$filePath.jpg"
        createdImage =
            Image(
                path = photoFile,
                id = imageId,
            )
        return File(createdImage.path)
    }

    // Saves createdImage, not an image built from imageId, so the two should name the same image.
    // Images are reloaded into the bottom sheet only when the use case reports true.
    override fun createPhoto(imageId: String) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result =
                withIo {
                    createImageUseCase.run(CreateImageUseCase.Params(createdImage, ExchangeItemSource.BookItem.SubjectBook))
                }

            if (result is Either.Left) {
                sendEvent(Event.LoadImages.Failed(result.a))
            }

            if (result is Either.Right) {
                val imageCreated = result.b
                if (imageCreated) {
                    loadImages(imageId, true)
                }
            }
        }
    }

    // Images are always requested for the SubjectBook source, with sourceId as the parent. The
    // default false sends LoadImages.Finished, while true sends UpdateBottomSheet together with
    // sourceId.
    internal fun loadImages(
        sourceId: String,
        isRefreshBottomSheet: Boolean = false,
    ) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result =
                withIo {
                    getImagesUseCase.run(GetImagesUseCase.Params(ExchangeItemSource.BookItem.SubjectBook, parentId = sourceId))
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
