/*
 * Names the file, writes the CRLF-joined lines to a local outgoing file in the unload encoding,
 * and hands that file with the document id to YandexDiskRepository. Only after a confirmed send is
 * the document status set to UNLOADED. Progress events go Connecting, UploadInProcess, then either
 * UploadFinished or UploadFailed.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of a article document to a local file, sends it to the Yandex Disk out folder
 * (the local copy is deleted) and marks the document unloaded.
 */
class UnloadArticleDocYandexDiskUseCase(
    private val fileRepository: FileRepository,
    private val yandexDiskRepository: YandexDiskRepository,
    private val settingsManager: SettingsManager,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase
) : UseCase<Boolean, UnloadArticleDocYandexDiskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // The name follows the same pattern as the FTP and local unloads: with time 1000 and rowId
        // 12 it is 1000_<name part>_12.csv.
        val fileName = "${timestampInSeconds()}_${ExchangeFileType.INVENT_ARTICLE_LOG.fileNamePart}_${params.doc.rowId}.csv"
        // Connecting is emitted before the local file is even created.
        params.progress.emit(LoadingProgress.YandexDiskProgress.Connecting)
        // The file is written locally first; the repository call below sends this file.
        val file = fileRepository.createOutgoingFileWithContent(
            fileName,
            params.docCsvString.joinToString(separator = "\r\n"),
            settingsManager.exchange.unloadDataEncoding
        )
        // UploadInProcess is emitted just before the send, using the same name as the file.
        params.progress.emit(LoadingProgress.YandexDiskProgress.File.UploadInProcess(fileName))
        // A Left from the repository passes through unchanged, with no UploadFailed event and no
        // status change.
        return yandexDiskRepository.unloadOperationLogFile(
            ExchangeItemSource.OperationItem.InventArticleLog, params.doc.id, file, true
        ).flatMap { isSent ->
            if (!isSent) {
                // A Right(false) is turned into Failure.YandexDisk.ConnectionError after
                // UploadFailed, so the caller gets a Left rather than Right(false), and the
                // document keeps its status.
                params.progress.emit(LoadingProgress.YandexDiskProgress.File.UploadFailed(fileName))
                Either.Left(Failure.YandexDisk.ConnectionError)
            } else {
                // UploadFinished is emitted before the status update, so it shows even if that
                // update fails.
                params.progress.emit(LoadingProgress.YandexDiskProgress.File.UploadFinished(fileName))
                // The result is true when at least one row was set to UNLOADED. With 0 rows it is
                // Right(false) although the file was sent.
                updateArticleDocStatusByDocIdUseCase.run(
                    UpdateArticleDocStatusByDocIdUseCase.Params(params.doc.id, InventDocStatus.UNLOADED)
                ).map { it > 0 }
            }
        }
    }

    /**
     * docCsvString holds the lines already built, with the header first; they are joined here, not
     * in the caller.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventArticleDoc,
        val docCsvString: List<String>
    )
}
