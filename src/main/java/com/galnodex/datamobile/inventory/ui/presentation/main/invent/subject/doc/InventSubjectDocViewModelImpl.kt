/*
 * Drives one inventory document screen: it loads the document, checks each scanned item against
 * the document's owner, place and task, and writes inventory log rows. Results reach the screen
 * only as events sent through sendEvent, never as return values. The document is read once into
 * the shared `doc` property, and most later steps read `doc.id`, `doc.ownerId` and `doc.placeId`
 * from it. Writing an item is a chain of checks: owner, then place, then task membership, then
 * task excess, then the write. Any check that needs the user's answer sends a question event and
 * stops; the matching confirm method later resumes the chain at the next step.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.doIfLeft
import com.galnodex.datamobile.inventory.core.functional.doIfRight
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.usecases.GetRfidPowerDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocAllowManualInputQtyUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvUnloader
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Keeps two pieces of state between calls, `doc` and `docInfo`. Every collaborator is passed in
 * through the constructor, and each user action runs as its own coroutine started with
 * launchOnMain.
 */
class InventSubjectDocViewModelImpl constructor(
    internal val docId: String,
    internal val logger: Logger,
    internal val settingsManager: SettingsManager,
    internal val rfidManager: RfidManager,
    // usecases
    internal val getInventSubjectDocByIdUseCase: GetInventSubjectDocByIdUseCase,
    internal val getDocMenuItemsUseCase: GetInventSubjectDocMenuItemsUseCase,
    internal val unloadSubjectDocByIdUseCase: UnloadSubjectDocByIdUseCase,
    internal val subjectDocToCsvUnloader: SubjectDocToCsvUnloader,
    internal val deleteLastInventSubjectLogUseCase: DeleteLastInventSubjectLogUseCase,
    internal val defineIfDocTaskContainsSubjectUseCase: DefineIfDocTaskContainsSubjectUseCase,
    internal val deleteSubjectLogOnRewriteLogUseCase: DeleteSubjectLogOnRewriteLogUseCase,
    internal val createSubjectLogAndInsertUseCase: CreateSubjectLogAndInsertUseCase,
    internal val updateSubjectDocAllowManualInputQtyUseCase: UpdateSubjectDocAllowManualInputQtyUseCase,
    internal val getLastInsertedInventSubjectLogUseCase: GetLastInsertedInventSubjectLogUseCase,
    internal val getRfidPowerDataUseCase: GetRfidPowerDataUseCase,
    internal val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase
) : InventSubjectDocViewModel() {

    /**
     * Fixed prefix put in front of every log message this class writes.
     */
    internal val componentName = "Инвентаризация ОС/МОС =>"

    /**
     * Set only inside loadDoc. Any method that reads `doc` before loadDoc has reached this
     * assignment will throw UninitializedPropertyAccessException.
     */
    override lateinit var doc: InventSubjectDoc
        internal set
    /**
     * savePreviousDocDetails fills this after each successful insert. The object itself is never
     * replaced; only its contents change.
     */
    override var docInfo: InventSubjectDocInfo = InventSubjectDocInfo()
        private set
    /**
     * With replay 0, new collectors get no past values. With DROP_OLDEST, an emit never suspends:
     * once 30 values are buffered for a slow collector, the oldest one is discarded.
     */
    internal val progressListenerFlow = MutableSharedFlow<LoadingProgress>(
        replay = 0,
        extraBufferCapacity = 30,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Sends InProcess, then either Failed or Finished. After Finished it may also send one warning
     * about an owner or place that did not load.
     */
    override fun loadDoc() {
        launchOnMain {
            sendEvent(Event.LoadData.InProcess)
            val docResult = withIo {
                when (val docByIdResult = getInventSubjectDocByIdUseCase.run(GetInventSubjectDocByIdUseCase.Params(docId))) {
                    is Either.Left -> docByIdResult
                    is Either.Right -> {
                        // The document is stored before the status check. So if the status update
                        // then fails, `doc` is still usable even though Failed is sent.
                        doc = docByIdResult.b
                        // If checkDocData fails, its failure replaces the loaded document, so a
                        // document that loaded but could not be marked viewed is reported as a
                        // load failure.
                        checkDocData(docByIdResult.b).map { docByIdResult.b }
                    }
                }
            }
            docResult.doIfLeft { sendEvent(Event.LoadData.Failed(it)) }
            docResult.doIfRight { doc ->
                sendEvent(Event.LoadData.Finished(doc))
                // Runs only after Finished has been sent, so any warning event always comes after
                // the load result.
                checkDocElementsLoaded(doc)
            }
        }
    }


    /**
     * An element counts as not loaded when its id is set on the document but the loaded object is
     * null or has a different id. Example: ownerId is set, owner is null, and the place matches;
     * only OwnerNotLoaded is sent. An empty or null id counts as not selected, so no warning is
     * sent for it.
     */
    internal suspend fun checkDocElementsLoaded(doc: InventSubjectDoc) {
        val isOwnerSelected = !doc.ownerId.isNullOrEmpty()
        val notLoadedOwner = isOwnerSelected && doc.ownerId != doc.owner?.id
        val isPlaceSelected = !doc.placeId.isNullOrEmpty()
        val notLoadedPlace = isPlaceSelected && doc.placeId != doc.place?.id
        if (notLoadedOwner && notLoadedPlace) {
            sendEvent(Event.LoadData.Warning.OwnerAndPlaceNotLoaded)
        } else if (notLoadedOwner) {
            sendEvent(Event.LoadData.Warning.OwnerNotLoaded)
        } else if (notLoadedPlace) {
            sendEvent(Event.LoadData.Warning.PlaceNotLoaded)
        }
    }

    internal suspend fun checkDocData(doc: InventSubjectDoc): Either<Failure, UseCase.None> {
        return checkStatus(doc)
    }

    /**
     * Only a NEW document changes state here: it is moved to VIEWED, so opening it a second time
     * makes no status write. Every other status passes straight through as success.
     */
    internal suspend fun checkStatus(doc: InventSubjectDoc): Either<Failure, UseCase.None> {
        return when (doc.status) {
            InventDocStatus.NEW -> {
                // The Int returned by the status update is dropped, and only success or failure is
                // kept.
                updateDocStatus(InventDocStatus.VIEWED).map { UseCase.None }
            }

            else -> {
                UseCase.None.toRight()
            }
        }
    }

    /**
     * On any failure the menu is simply empty, and no event is sent.
     */
    override suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem> = withIo {
        getDocMenuItemsUseCase.run(
            GetInventSubjectDocMenuItemsUseCase.Params(docId = doc.id)
        ).getOrElse(emptyList())
    }

    /**
     * The event order is the same either way: Finished is sent first, then FailWithCommitComplete
     * on failure or ExitAfterUnload on success. The unloaded value itself is not used.
     */
    override fun unloadDoc() {
        logger.writeUserActionIfEnabled("$componentName выгрузка документа: $docId")
        launchOnMain {
            sendEvent(Event.UnloadDoc.InProcess)
            val unloadResult = withIo {
                unloadSubjectDocByIdUseCase.run(UnloadSubjectDocByIdUseCase.Params(docId))
            }
            unloadResult.doIfLeft { failure ->
                logger.writeActionIfEnabled(
                    "$componentName Не удалось выгрузить документ $docId по причине: $failure",
                )
                sendEvent(Event.UnloadDoc.Finished)
                sendEvent(Event.UnloadDoc.FailWithCommitComplete(failure))
            }
            unloadResult.doIfRight { unloadDoc ->
                sendEvent(Event.UnloadDoc.Finished)
                sendEvent(Event.ExitAfterUnload)
            }
        }
    }

    /**
     * Works like unloadDoc but goes through the CSV unloader. A failure sends Failed instead of a
     * separate Finished event, and success does not ask the screen to exit.
     */
    override fun unloadDocCsv() {
        logger.writeUserActionIfEnabled("$componentName выгрузка документа $docId в CSV")
        launchOnMain {
            sendEvent(Event.UnloadDocCsv.InProcess)
            val result = withIo {
                subjectDocToCsvUnloader.unload(docId)
            }
            result.doIfLeft { failure ->
                logger.writeActionIfEnabled(
                    "$componentName Не удалось выгрузить документ $docId в CSV по причине: $failure",
                )
                sendEvent(Event.UnloadDocCsv.Failed(failure))
            }
            result.doIfRight { _ ->
                sendEvent(Event.UnloadDocCsv.Finished)
            }
        }
    }

    /**
     * Deletes the document's most recent log row.
     */
    override fun cancelLastRow() {
        launchOnMain {
            sendEvent(Event.CancelLastRow.InProcess)
            val result = withIo {
                deleteLastInventSubjectLogUseCase.run(DeleteLastInventSubjectLogUseCase.Params(docId))
            }
            result.doIfLeft { failure ->
                when (failure) {
                    is Failure.Feature.Invent.InventSubject.HasNoLastLogForCancel -> {
                        sendEvent(Event.CancelLastRow.HasNotLastLogForCancel)
                    }

                    else -> {
                        logger.writeActionIfEnabled(
                            "$componentName Не удалось отменить последнюю запись документа $docId по причине: $failure",
                        )
                        sendEvent(Event.CancelLastRow.Failed(failure))
                    }
                }
            }
            // Success sends two events in a row: Finished ends the progress state, and
            // CancelLastLogCompleted reports the change.
            result.doIfRight { _ ->
                sendEvent(Event.CancelLastRow.Finished)
                sendEvent(Event.CancelLastLogCompleted)
            }
        }
    }

    /**
     * If reading the power settings fails, a default-constructed RfidPowerData is returned, so the
     * caller always gets a value and never sees the failure.
     */
    override suspend fun getRfidPowerData(): RfidPowerData {
        return withIo {
            getRfidPowerDataUseCase.run(GetRfidPowerDataUseCase.Params())
                .getOrElse(RfidPowerData())
        }
    }

    /**
     * Passes the value to the reader without checking its range or reporting an error.
     */
    override fun setRfidPower(power: Int) {
        rfidManager.setupAntennaPower(power)
    }

    /**
     * Stores the flag first and changes the in-memory `doc` only after the store succeeds, so a
     * failed store leaves the screen state unchanged.
     */
    override fun applyAllowManualInputQty(isEnabled: Boolean) {
        launchOnMain {
            sendEvent(Event.ChangAllowManualInputQty.InProcess)
            val result = withIo {
                updateSubjectDocAllowManualInputQtyUseCase.run(
                    UpdateSubjectDocAllowManualInputQtyUseCase.Params(docId, isEnabled)
                )
            }
            result.doIfLeft { failure ->
                sendEvent(Event.ChangAllowManualInputQty.Failed(failure))
            }
            result.doIfRight {
                doc.isAllowManualInputQty = isEnabled
                sendEvent(Event.ChangAllowManualInputQty.Finished)
                // DocUpdated carries the changed `doc`, so the screen can redraw with the new
                // flag.
                notifyDocUpdated()
            }
        }
    }

    /**
     * Entry point for one scanned item. It starts the owner, place, task, excess and write chain
     * from its first step.
     */
    override fun verifyAndInsertLog(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            verifyCommonDataLog(docDetail, scanInfo)
        }
    }

    /**
     * Entry point for several items at once. It runs the list version of the chain, which decides
     * for the whole list together.
     */
    override fun verifyAndInsertLogList(docDetailList: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            checkSubjectListAndWriteLog(docDetailList, scanInfo)
        }
    }

    /**
     * Resumes after the user accepts an owner change. It goes straight to the task check when
     * place change is ALLOW and not forbidden, because the place check could never ask in that
     * case; otherwise it runs the place check next.
     */
    override fun confirmChangeSubjectOwner(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение смены МОЛ ОС/МОС: ${docDetail.subjectId}")

            val isSetupWithPlace = settingsManager.inventSubject.changePlaceType == InventSubjectChangePlaceType.ALLOW
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            if (isSetupWithPlace && !isForbiddenChangePlace) {
                checkSubjectTaskAndContinue(docDetail, scanInfo)
            } else {
                checkSubjectPlaceAndContinue(docDetail, scanInfo)
            }
        }
    }

    /**
     * Resumes after the user accepts a place change, so the next step is the task check.
     */
    override fun confirmChangeSubjectPlace(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение смены МХ ОС/МОС: ${docDetail.subjectId}")

        checkSubjectTaskAndContinue(docDetail, scanInfo)
    }

    /**
     * Resumes after the user accepts an item missing from the task, so the next step is the excess
     * check.
     */
    override fun confirmChangeSubjectTask(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение отсутствия в задании ОС/МОС: ${docDetail.subjectId}")
            checkSubjectTaskExceedAndContinue(docDetail, scanInfo)
        }
    }

    /**
     * Resumes after the user accepts exceeding the task quantity, so the item is written with no
     * further checks.
     */
    override fun confirmSubjectTaskExceed(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение превышения задания МОС: ${docDetail.subjectId}")
            checkSubjectLogExistsAndWrite(docDetail, scanInfo)
        }
    }

    /**
     * List version of confirmChangeSubjectOwner. It uses the same settings test to choose between
     * the list task check and the list place check.
     */
    override fun confirmChangeSubjectListOwner(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение смены МОЛ в списке ОС/МОС")
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            val isSetupWithPlace = settingsManager.inventSubject.changePlaceType == InventSubjectChangePlaceType.ALLOW
            if (isSetupWithPlace && !isForbiddenChangePlace) {
                checkSubjectListTaskAndContinue(list, scanInfo)
            } else {
                checkSubjectListPlaceAndContinue(list, scanInfo)
            }
        }
    }


    /**
     * List version of confirmChangeSubjectPlace: it continues with the list task check.
     */
    override fun confirmChangeSubjectListPlace(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение смены МХ в списке ОС/МОС")
            checkSubjectListTaskAndContinue(list, scanInfo)
        }
    }

    /**
     * List version of confirmChangeSubjectTask: it continues with the list excess check.
     */
    override fun confirmChangeSubjectListTask(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение отсутствия в задании списка ОС/МОС")
            checkSubjectListTaskExceedAndContinue(list, scanInfo)
        }
    }

    /**
     * List version of confirmSubjectTaskExceed: it writes every item in the list.
     */
    override fun confirmSubjectListTaskExceed(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            logger.writeUserActionIfEnabled("$componentName Подтверждение превышения задания списка МОС")
            checkSubjectListLogExistsAndWrite(list, scanInfo)
        }
    }

    /**
     * Skips the checks that the settings make pointless. Example: owner ALLOW, place ALLOW and
     * place change not forbidden goes straight to the task check. Owner ALLOW with place
     * WITH_QUESTION starts at the place check. Owner WITH_QUESTION starts at the owner check
     * whatever the place settings are.
     */
    internal fun verifyCommonDataLog(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        // Обрабатываем ситуацию, когда подразделение и МХ сотрудника отличаются от таковых в документе
        // в зависимости от настроек смена элемента становится быстрой или через диалоговое окно
        launchOnMain {
            val changeOwnerType = settingsManager.inventSubject.changeOwnerType
            val changePlaceType = settingsManager.inventSubject.changePlaceType
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            when {
                changeOwnerType == InventSubjectChangeOwnerType.ALLOW &&
                        changePlaceType == InventSubjectChangePlaceType.ALLOW && !isForbiddenChangePlace -> {
                    checkSubjectTaskAndContinue(docDetail, scanInfo)
                }

                changeOwnerType == InventSubjectChangeOwnerType.ALLOW -> {
                    checkSubjectPlaceAndContinue(docDetail, scanInfo)
                }

                else -> {
                    checkSubjectOwnerAndContinue(docDetail, scanInfo)
                }
            }
        }
    }

    /**
     * Compares the owner from the scan, or the document's owner if the scan has none, with the
     * owner on the item's card. Any mismatch ends this chain in every case; only the question and
     * forbidden settings send an event.
     */
    internal suspend fun checkSubjectOwnerAndContinue(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        // Если собственное подразделение еще не загружено, то надо использовать подразделение из doc
        val docDetailScannedOwnerId = docDetail.logOwner?.id ?: doc.ownerId
        // Если есть какая-то информация о подразделении
        if (docDetailScannedOwnerId != null) {
            // Если подразделение в смене отличается от подразделения в карточке ОС/МОС
            if (docDetailScannedOwnerId != docDetail.subject?.ownerId) {
                when (settingsManager.inventSubject.changeOwnerType) {
                    // Если настройки разрешают сниматать с вопросом, то задаем вопрос
                    InventSubjectChangeOwnerType.WITH_QUESTION -> {
                        sendEvent(Event.ObjectDataWillChange.Owner(docDetail, scanInfo))
                    }
                    // Если настройки запрещают, то отправляем уведомление, что смена подразделении запрещена
                    // и прерываем дальнейшие действия
                    InventSubjectChangeOwnerType.NOT_ALLOW -> {
                        sendEvent(Event.ObjectDataChangeForbidden.Owner)
                    }
                    // Если смена подразделения настройкой разрешена, то продолжаем дальше
                    else -> Unit
                }

                return // Прерываем цикл добавления подразделение отличается
            }
        }
        // When the owners match, the next step uses the same rule as verifyCommonDataLog: the
        // place check is skipped only for place ALLOW without the forbid flag.
        val isSetupWithPlace = settingsManager.inventSubject.changePlaceType == InventSubjectChangePlaceType.ALLOW
        val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
        if (!isSetupWithPlace || isForbiddenChangePlace) {
            // При любом раскладе проверяем МХ
            checkSubjectPlaceAndContinue(docDetail, scanInfo)
        } else {
            // При любом раскладе проверяем задание
            checkSubjectTaskAndContinue(docDetail, scanInfo)
        }
    }

    /**
     * Same pattern for the place. Any mismatch is handled only by the settings branch, and the
     * normal task check runs only when there is no mismatch.
     */
    internal suspend fun checkSubjectPlaceAndContinue(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        // A null place on both the scan and the document skips the comparison, so the item goes on
        // to the task check.
        val docDetailScannedPlaceId = docDetail.logPlace?.id ?: doc.placeId
        if (docDetailScannedPlaceId != null && docDetailScannedPlaceId != docDetail.subject?.placeId) {
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            when (settingsManager.inventSubject.changePlaceType) {
                // Если настройки запрещают смену МХ, то отправляем уведомление о запрете
                InventSubjectChangePlaceType.NOT_ALLOW -> {
                    sendEvent(Event.ObjectDataChangeForbidden.Place)
                }
                // Если смена разрешена, но запрещено менять МХ объекта, то оставляем МХ объекта и продолжаем
                InventSubjectChangePlaceType.ALLOW -> {
                    if (isForbiddenChangePlace) {
                        // Under ALLOW with the forbid flag, the item is marked to keep its own
                        // card place, and the chain continues without asking the user.
                        docDetail.isUseSubjectPlace = true
                    }
                    checkSubjectTaskAndContinue(docDetail, scanInfo)
                }
                // Если настройки разрешают смену с вопросом, то задаем вопрос
                InventSubjectChangePlaceType.WITH_QUESTION -> {
                    if (isForbiddenChangePlace) {
                        sendEvent(Event.ObjectDataWillChange.PlaceWithForbidden(docDetail, scanInfo))
                    } else {
                        sendEvent(Event.ObjectDataWillChange.Place(docDetail, scanInfo))
                    }
                }
            }
            // NOT_ALLOW and both question branches stop here. A question resumes later through
            // confirmChangeSubjectPlace.
            return
        } else {
            checkSubjectTaskAndContinue(docDetail, scanInfo)
        }
    }

    /**
     * Starts its own coroutine rather than suspending, so callers return before the task lookup
     * has finished.
     */
    internal fun checkSubjectTaskAndContinue(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        launchOnMain {
            sendEvent(Event.DefineIfDocTaskContainsSubject.Item.InProcess)
            val isTaskContains = withIo {
                // A null subjectId is sent as an empty string, and the lookup's answer for it
                // decides the outcome.
                defineIfDocTaskContainsSubjectUseCase.run(
                    DefineIfDocTaskContainsSubjectUseCase.Params(doc.id, docDetail.subjectId.orEmpty())
                )
            }
            isTaskContains.doIfLeft { failure ->
                sendEvent(Event.DefineIfDocTaskContainsSubject.Item.Failed(failure))
            }
            isTaskContains.doIfRight { isContains ->
                sendEvent(Event.DefineIfDocTaskContainsSubject.Item.Finished)
                // Only an item found in the task goes on without a question. An item not in the
                // task asks the user, and confirmChangeSubjectTask resumes from there.
                if (isContains) {
                    checkSubjectTaskExceedAndContinue(docDetail, scanInfo)
                } else {
                    sendEvent(Event.ObjectDataWillChange.TaskViolated(docDetail, scanInfo))
                }
            }
        }
    }

    /**
     * Uses the card's isAllowQty flag to decide whether the quantity limit applies to this item at
     * all.
     */
    internal suspend fun checkSubjectTaskExceedAndContinue(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        // Without a subject the chain ends here with a write failure event, so nothing is written.
        val subject = docDetail.subject ?: run {
            sendEvent(Event.WriteLog.Failed(Failure.Feature.Invent.InventSubject.SubjectIsNull))
            return
        }
        val isTaskExceed = isTaskExceed(docDetail, subject.isAllowQty)
        if (isTaskExceed) {
            // The question resumes through confirmSubjectTaskExceed, which writes the item without
            // checking the quantity again.
            sendEvent(Event.ObjectDataWillChange.TaskExceeded(docDetail, scanInfo))
        } else {
            checkSubjectLogExistsAndWrite(docDetail, scanInfo)
        }
    }

    /**
     * Sends InProcess, runs the delete use case and then the insert, and reports only the insert's
     * result.
     */
    internal suspend fun checkSubjectLogExistsAndWrite(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo) {
        sendEvent(Event.WriteLog.InProcess)
        val result = withIo {
            deleteSubjectLogOnRewriteLogUseCase.run(
                DeleteSubjectLogOnRewriteLogUseCase.Params(doc.id, docDetail.subjectId.orEmpty())
            )
            // Post-insert bookkeeping (saving the previous details and setting IN_WORK) runs only
            // when the insert succeeded. Its own results do not change the reported outcome.
            createSubjectLogAndInsertUseCase.run(CreateSubjectLogAndInsertUseCase.Params(doc.id, docDetail))
                .also { if (it is Either.Right) onAfterInsertLogOperation() }
        }
        result.doIfLeft { failure ->
            logger.writeActionIfEnabled(
                "$componentName Ошибка записи лога ОС: ${docDetail.subject?.id} по причине: $failure"
            )
            sendEvent(Event.WriteLog.Failed(failure))
        }
        // The row counts as complete only when the task quantity equals the logged plus input
        // quantity, with nulls counted as zero. Example: task 5, logged 3, input 2 gives true. A
        // null task quantity always gives false.
        result.doIfRight { createdLog ->
            val isTaskCompleted = docDetail.taskQty != null &&
                    docDetail.taskQty == docDetail.logQty.orZero() + docDetail.inputQty.orZero()
            sendEvent(Event.WriteLog.Finished(isTaskCompleted))
            sendEvent(Event.WriteLogCompleted)
        }
    }

    /**
     * List version of verifyCommonDataLog, with the same three branches taken from the same
     * settings.
     */
    internal suspend fun checkSubjectListAndWriteLog(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        // Обрабатываем ситуацию, когда подразделение и МХ сотрудника отличаются от таковых в документе
        // в зависимости от настроек смена элемента становится быстрой или через диалоговое окно
        val isChangeOwnerAllow = settingsManager.inventSubject.changeOwnerType == InventSubjectChangeOwnerType.ALLOW
        val changePlaceType = settingsManager.inventSubject.changePlaceType == InventSubjectChangePlaceType.ALLOW
        val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
        when {
            isChangeOwnerAllow && changePlaceType && !isForbiddenChangePlace -> {
                checkSubjectListTaskAndContinue(list, scanInfo)
            }

            isChangeOwnerAllow -> {
                checkSubjectListPlaceAndContinue(list, scanInfo)
            }

            else -> {
                checkSubjectListOwnerAndContinue(list, scanInfo)
            }
        }
    }

    /**
     * Unlike the single-item check, this compares the document's owner with each card's owner and
     * ignores any owner from the scan. One mismatching item is enough to ask about, or forbid, the
     * whole list.
     */
    internal suspend fun checkSubjectListOwnerAndContinue(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        // Если собственное подразделение еще не выбрано, то продолжаем дальше
        val isOwnerChanged = withIo {
            // With no owner on the document, the list is treated as unchanged and goes straight on
            // to the place or task step.
            if (doc.ownerId == null) return@withIo false
            list.any { doc.ownerId != it.subject?.ownerId }
        }
        if (isOwnerChanged) {
            // The event is sent from a newly launched coroutine, so this function can return
            // before it is delivered. Under ALLOW nothing is sent and the chain stops.
            launchOnMain {
                when (settingsManager.inventSubject.changeOwnerType) {
                    InventSubjectChangeOwnerType.WITH_QUESTION -> {
                        sendEvent(Event.ObjectDataWillChange.ListOwner(list, scanInfo))
                    }

                    InventSubjectChangeOwnerType.NOT_ALLOW -> {
                        sendEvent(Event.ObjectDataChangeForbidden.Owner)
                    }

                    else -> Unit
                }
            }
        } else {
            val isChangePlaceType = settingsManager.inventSubject.changePlaceType == InventSubjectChangePlaceType.ALLOW
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            if (isChangePlaceType && !isForbiddenChangePlace) {
                // При любом раскладе проверяем задание
                checkSubjectListTaskAndContinue(list, scanInfo)
            } else {
                // При любом раскладе проверяем МХ
                checkSubjectListPlaceAndContinue(list, scanInfo)
            }
        }
    }

    /**
     * Uses the document's place against each card's place. A null document place counts as no
     * change, and an empty list gives no change because `any` returns false.
     */
    internal suspend fun checkSubjectListPlaceAndContinue(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        val isPlaceChanged = withIo {
            if (doc.placeId == null) return@withIo false
            list.any { doc.placeId != it.subject?.placeId }
        }
        if (isPlaceChanged) {
            val isForbiddenChangePlace = settingsManager.inventSubject.isChangePlaceForbidden
            launchOnMain {
                when (settingsManager.inventSubject.changePlaceType) {
                    InventSubjectChangePlaceType.NOT_ALLOW -> {
                        sendEvent(Event.ObjectDataChangeForbidden.Place)
                    }

                    InventSubjectChangePlaceType.ALLOW -> {
                        if (isForbiddenChangePlace) {
                            // Marks every item in the list, not only the ones whose place differs,
                            // before going on to the task check.
                            list.forEach { it.isUseSubjectPlace = true }
                        }
                        checkSubjectListTaskAndContinue(list, scanInfo)
                    }

                    InventSubjectChangePlaceType.WITH_QUESTION -> {
                        if (isForbiddenChangePlace) {
                            sendEvent(Event.ObjectDataWillChange.ListPlaceWithForbidden(list, scanInfo))
                        } else {
                            sendEvent(Event.ObjectDataWillChange.ListPlace(list, scanInfo))
                        }
                    }
                }
            }

        } else {
            checkSubjectListTaskAndContinue(list, scanInfo)
        }
    }

    /**
     * Checks the items one by one in list order. The first lookup failure stops the loop and is
     * reported, and the items after it are not checked.
     */
    internal suspend fun checkSubjectListTaskAndContinue(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        sendEvent(Event.DefineIfDocTaskContainsSubject.List.InProcess)
        // Проверяем, есть ли в списке объекты, отсутствующие в задании
        val isTaskViolatedResult: Either<Failure, Boolean> = withIo {
            var isAnyNotContained = false
            for (docDetail in list) {
                val isContainsResult = defineIfDocTaskContainsSubjectUseCase.run(
                    DefineIfDocTaskContainsSubjectUseCase.Params(doc.id, docDetail.subjectId.orEmpty())
                )
                if (isContainsResult is Either.Left) return@withIo isContainsResult
                // The loop does not stop at a missing item, so every item is still looked up to
                // catch a failure later in the list.
                if (isContainsResult is Either.Right && !isContainsResult.b) isAnyNotContained = true
            }
            isAnyNotContained.toRight()
        }
        isTaskViolatedResult.doIfLeft { failure ->
            sendEvent(Event.DefineIfDocTaskContainsSubject.List.Failed(failure))
        }
        isTaskViolatedResult.doIfRight { isTaskViolated ->
            sendEvent(Event.DefineIfDocTaskContainsSubject.List.Finished)
            if (isTaskViolated) {
                sendEvent(Event.ObjectDataWillChange.ListTaskViolated(list, scanInfo))
                return@doIfRight
            } else {
                checkSubjectListTaskExceedAndContinue(list, scanInfo)
            }
        }
    }

    /**
     * The list is flagged if any single item exceeds its task. Items without a subject are skipped
     * and do not count toward the excess.
     */
    internal suspend fun checkSubjectListTaskExceedAndContinue(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        var isTaskExceed = false
        list.forEach {
            val subject = it.subject ?: run {
                Failure.Feature.Invent.InventSubject.SubjectIsNull.toLeft()
                return@forEach
            }
            val isExceed = isTaskExceed(it, subject.isAllowQty)
            if (isExceed) {
                isTaskExceed = true
            }
        }
        if (isTaskExceed) {
            sendEvent(Event.ObjectDataWillChange.ListTaskExceeded(list, scanInfo))
        } else {
            checkSubjectListLogExistsAndWrite(list, scanInfo)
        }
    }

    /**
     * Example: isAllowQty true, logged 3, input 2, task 4 gives 5 > 4, so true. With a null task,
     * any positive total exceeds it. When isAllowQty is false, the result is always false.
     */
    internal fun isTaskExceed(docDetail: InventSubjectDocDetail, isAllowQty: Boolean): Boolean {
        return isAllowQty &&
                (docDetail.logQty.orZero() + docDetail.inputQty.orZero()) > docDetail.taskQty.orZero()
    }

    /**
     * Unlike the single-item write, no delete use case runs before each insert.
     */
    internal suspend fun checkSubjectListLogExistsAndWrite(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo) {
        sendEvent(Event.WriteLog.InProcess)
        val failure = withIo {
            var firstFailure: Failure? = null
            // A failed insert does not stop the loop, so later items are still written, and only
            // the first failure is kept for the report.
            list.forEach { docDetail ->
                createSubjectLogAndInsertUseCase.run(CreateSubjectLogAndInsertUseCase.Params(doc.id, docDetail))
                    .doIfLeft { if (firstFailure == null) firstFailure = it }
            }
            // Runs even when some or all inserts failed, so the status still becomes IN_WORK.
            onAfterInsertLogOperation()
            firstFailure
        }
        if (failure != null) {
            logger.writeActionIfEnabled(
                "$componentName Ошибка записи лога списка ОС/МОС по причине: $failure"
            )
            sendEvent(Event.WriteLog.Failed(failure))
            return
        }
        // Always sent as not complete, because completion is never worked out for a list.
        sendEvent(Event.WriteLog.Finished(isCompleteRow = false))
        sendEvent(Event.WriteLogCompleted)
    }


    /**
     * Saves the previous details first, then sets the status to IN_WORK. The status result is
     * ignored.
     */
    internal suspend fun onAfterInsertLogOperation() {
        savePreviousDocDetails()
        updateDocStatus(InventDocStatus.IN_WORK)
    }

    /**
     * Only a successful lookup changes docInfo. A failure leaves the previously saved details as
     * they were.
     */
    internal suspend fun savePreviousDocDetails() {
        getLastInsertedInventSubjectLogUseCase.run(GetLastInsertedInventSubjectLogUseCase.Params(doc.id)).also { result ->
            if (result is Either.Right) docInfo.savePreviousDocDetails(result.b)
        }
    }

    /**
     * Uses the constructor's docId, so it also works before `doc` has been assigned, which loadDoc
     * needs for the VIEWED update.
     */
    internal suspend fun updateDocStatus(status: InventDocStatus): Either<Failure, Int> {
        return updateSubjectDocStatusByDocIdUseCase.run(
            UpdateSubjectDocStatusByDocIdUseCase.Params(docId, status)
        )
    }

    /**
     * On success this sends ExitAfterUnload as well, so completing the document leaves the screen
     * just as a successful unload does.
     */
    override fun setCompletedDocStatus() {
        launchOnMain {
            sendEvent(Event.CompleteDoc.InProcess)
            val result = withIo {
                updateDocStatus(InventDocStatus.COMPLETED)
            }
            result.doIfLeft { failure ->
                sendEvent(Event.CompleteDoc.Failed(failure))
            }
            result.doIfRight {
                sendEvent(Event.CompleteDoc.Finished)
                sendEvent(Event.ExitAfterUnload)
            }
        }
    }

    /**
     * Sends the current `doc` object, so the screen sees any changes already applied to it.
     */
    internal suspend fun notifyDocUpdated() {
        sendEvent(Event.DocUpdated(doc))
    }
}
