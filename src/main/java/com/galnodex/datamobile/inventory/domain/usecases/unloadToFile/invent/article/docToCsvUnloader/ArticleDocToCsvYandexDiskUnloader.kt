/*
 * Sends an article document's table lines to Yandex Disk by way of a local file: the lines are
 * joined with CRLF into an outgoing file, and YandexDiskRepository uploads that file. Progress
 * goes from Connecting to UploadInProcess and ends with UploadFinished or UploadFailed, depending
 * on the Boolean the repository returns.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.SimpleUseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

class ArticleDocToCsvYandexDiskUnloader(
    private val fileRepository: FileRepository,
    private val yandexDiskRepository: YandexDiskRepository,
    private val settingsManager: SettingsManager
) : SimpleUseCase {

    /**
     * The lines are written to a local file first (same name pattern as the other unloaders),
     * which is sent to the Yandex Disk out folder and then deleted.
     */
    suspend fun run(
        csvStrings: List<String>,
        docRowId: Long?,
        progress: MutableSharedFlow<LoadingProgress>,
    ): Either<Failure, Boolean> {
        // Connecting is sent before anything else, even though the next step only writes the local
        // file.
        progress.emit(LoadingProgress.YandexDiskProgress.Connecting)
        val fileName = "${timestampInSeconds()}_${ExchangeFileType.INVENT_ARTICLE_LOG_EXCEL.fileNamePart}_${docRowId}.csv"
        // The file is written in the unload encoding before any upload is tried, and it is handed
        // to the repository as a file, not as text.
        val file = fileRepository.createOutgoingFileWithContent(
            fileName,
            csvStrings.joinToString(separator = "\r\n"),
            settingsManager.exchange.unloadDataEncoding
        )
        progress.emit(LoadingProgress.YandexDiskProgress.File.UploadInProcess(fileName))
        val result = yandexDiskRepository.unloadOperationLogFile(
            ExchangeItemSource.OperationItem.InventArticleLog, null, file, true
        )
        // Right(false) is a call that completed but did not upload, so it gets UploadFailed; a
        // Left emits nothing and goes straight back to the caller.
        if (result is Either.Right) {
            progress.emit(
                if (result.b) LoadingProgress.YandexDiskProgress.File.UploadFinished(fileName)
                else LoadingProgress.YandexDiskProgress.File.UploadFailed(fileName)
            )
        }
        // The Boolean is returned unchanged, so the caller of ArticleDocToCsvUnloader sees
        // Right(false) for a file that was not sent.
        return result
    }
}
