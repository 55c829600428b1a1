/*
 * Builds CSV lines for an inventory subject document and hands them to the configured exchange
 * destination, or, in demo mode, only marks the document as unloaded. `run` picks the path from
 * the license mode on every call. The full-license path loads the document's log entries and
 * builds a header line followed by one line per entry. It then passes those lines and the caller's
 * progress flow to the local, FTP or Yandex Disk use case chosen by the exchange settings. A
 * failure from loading logs or updating the status is returned as `Left` before any further step
 * runs.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.InventSubjectLogToCsvStringMapper
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity

import kotlinx.coroutines.flow.MutableSharedFlow

class UnloadSubjectDocUseCase(
    private val settingsManager: SettingsManager,
    private val subjectLogDbRepository: InventSubjectLogDbRepository,
    private val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase,
    private val licenseProvider: LicenseProvider,
    private val unloadSubjectDocLocalUseCase: UnloadSubjectDocLocalUseCase,
    private val unloadSubjectDocFtpUseCase: UnloadSubjectDocFtpUseCase,
    private val unloadSubjectDocYandexDiskUseCase: UnloadSubjectDocYandexDiskUseCase
) : UseCase<Boolean, UnloadSubjectDocUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // The mode is checked per call, so the same instance can take either path over its
        // lifetime.
        return if (licenseProvider.isDemoMode) unloadAsDemo(params)
        else unloadAsFullLicense(params)
    }

    // In demo mode nothing is written out; the document is only marked as unloaded.
    private suspend fun unloadAsDemo(params: Params): Either<Failure, Boolean> {
        // The first emission reports zero loaded with `isComplete` false, so observers see the
        // start before the status update runs.
        val progress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.INVENT_SUBJECT_LOG,
            loaded = 0,
            notLoaded = 0,
            isComplete = false
        )
        params.progress.emit(progress)
        val updateDocStatusResult = updateDocStatus(params.doc.id)
        // On `Left` the method returns at once, so the completing progress event is never emitted
        // for a failed update.
        val updatedDocsCount = when (updateDocStatusResult) {
            is Either.Left -> return Either.Left(updateDocStatusResult.a)
            is Either.Right -> updateDocStatusResult.b.toInt()
        }
        params.progress.emit(
            progress.copy(
                loaded = 1,
                isComplete = true
            )
        )
        // The result is true only when at least one row changed, e.g. a count of 1 gives true and
        // 0 gives false.
        return (updatedDocsCount > 0).toRight()
    }

    private suspend fun unloadAsFullLicense(params: Params): Either<Failure, Boolean> {
        val docCsvString = when (val docCsvRes = getDocCsvString(params.doc)) {
            is Either.Left -> return Either.Left(docCsvRes.a)
            is Either.Right -> docCsvRes.b
        }
        // The settings are read fresh on each unload, so a changed exchange type applies to the
        // next document.
        val exchangeTypes = settingsManager.exchange
        // This `when` is the returned value with no else branch, so every `ExchangeType` value
        // needs its own branch here.
        return when (exchangeTypes.exchangeType) {
            ExchangeType.LOCAL -> unloadSubjectDocLocalUseCase.run(
                UnloadSubjectDocLocalUseCase.Params(
                    progress = params.progress,
                    doc = params.doc,
                    docCsvString = docCsvString
                )
            )

            ExchangeType.FTP -> unloadSubjectDocFtpUseCase.run(
                UnloadSubjectDocFtpUseCase.Params(
                    progress = params.progress,
                    doc = params.doc,
                    docCsvString = docCsvString
                )
            )

            ExchangeType.YANDEX_DISK -> unloadSubjectDocYandexDiskUseCase.run(
                UnloadSubjectDocYandexDiskUseCase.Params(
                    progress = params.progress,
                    doc = params.doc,
                    docCsvString = docCsvString
                )
            )
        }
    }

    /**
     * The returned list holds the header line first, then the log lines in the order the
     * repository returned them.
     */
    private fun getDocCsvString(doc: InventSubjectDoc): Either<Failure, List<String>> {
        val subjectLogToCsvStringMapper = InventSubjectLogToCsvStringMapper()
        val isUnloadDataUseEncodingBom = settingsManager.exchange.isUnloadDataUseEncodingBom
        val docCsvList = mutableListOf<String>()
        val docLogsRes =
            subjectLogDbRepository.getListByDocId(doc.id).map { logs -> logs.map { it.fromDbEntity() } }
        // If loading the logs fails, the failure is returned and no lines are built.
        if (docLogsRes is Either.Left) return Either.Left(docLogsRes.a)
        docLogsRes.map { subjectLogs ->
            val docHeaderStr = StringBuilder().apply {
                // The BOM is prepended only to the header, which makes it the first character of
                // the whole output.
                if (isUnloadDataUseEncodingBom) append('\uFEFF')
                append(doc.id).append(";")
                append(doc.number).append(";")
                // Null fields become empty strings, so the header always has seven fields, each
                // followed by ';', including a trailing one.
                append(doc.createdAt ?: "").append(";")
                // The user id is taken from the first log entry; with no entries the field is
                // empty.
                append(subjectLogs.firstOrNull()?.userId ?: "").append(";")
                append(doc.placeId ?: "").append(";")
                append(doc.ownerId ?: "").append(";")
                append(doc.comment ?: "").append(";")
            }.toString()
            docCsvList.add(docHeaderStr)
            // With an empty log list the result is just the header line.
            docCsvList.addAll(subjectLogs.map { subjectLogToCsvStringMapper.map(from = it) })
        }
        return docCsvList.toRight()
    }

    /**
     * The returned `Int` is the number of documents whose status was set to `UNLOADED`.
     */
    private suspend fun updateDocStatus(docUid: String): Either<Failure, Int> =
        updateSubjectDocStatusByDocIdUseCase.run(
            UpdateSubjectDocStatusByDocIdUseCase.Params(
                docId = docUid,
                status = InventDocStatus.UNLOADED
            )
        )

    /**
     * The same `progress` flow is passed to whichever destination use case runs, so all progress
     * reaches one collector.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventSubjectDoc
    )
}
