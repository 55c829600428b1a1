/*
 * Writes a subject document's lines to a local file through FileRepository and then sets the
 * document's status to UNLOADED. FileProgress.Successful is sent twice, once before the write and
 * once after the status update. A Left from the write or the update stops the chain and is
 * returned, and the second event is not sent.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of a subject document to the local out folder
 * (out/inventory/subjects/<time>_invent_subject_log_<rowId>.csv) and marks the document unloaded.
 */
class UnloadSubjectDocLocalUseCase(
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager,
    private val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase
) : UseCase<Boolean, UnloadSubjectDocLocalUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val fileType = ExchangeFileType.INVENT_SUBJECT_LOG
        // This event goes out before anything is written, with the arguments 0, 0 and false, so
        // listeners get it even when the write then fails.
        params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 0, 0, false))
        // The lines are passed as a list, and the repository joins them.
        return fileRepository.unloadOperationLogFile(
            itemSource = ExchangeItemSource.OperationItem.InventSubjectLog,
            srcFileName = "${timestampInSeconds()}_${fileType.fileNamePart}_${params.doc.rowId}.csv",
            content = params.docCsvString,
            encoding = settingsManager.exchange.unloadDataEncoding
        ).flatMap {
            // The status update runs only after the file was written; if the update fails, the
            // written file is not removed here, and the document keeps its old status.
            updateSubjectDocStatusByDocIdUseCase.run(
                UpdateSubjectDocStatusByDocIdUseCase.Params(params.doc.id, InventDocStatus.UNLOADED)
            )
        }.map { updatedCount ->
            params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 1, 0, true))
            // The second event, with 1, 0 and true, is sent before the Boolean is computed, so it
            // goes out even when no row was updated: an update count of 0 still emits it and
            // returns Right(false).
            updatedCount > 0
        }
    }

    /**
     * There is no default flow here, so the caller owns the listener.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventSubjectDoc,
        val docCsvString: List<String>
    )
}
