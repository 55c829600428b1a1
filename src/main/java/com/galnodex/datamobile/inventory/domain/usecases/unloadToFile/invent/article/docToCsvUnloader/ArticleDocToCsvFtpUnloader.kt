/*
 * Uploads the CSV lines of one article inventory document's log to the FTP server as an operation
 * log file, and reports each step on the progress flow. Connecting is emitted before the
 * repository's whileConnected block and Connected once the block starts. The lines are joined with
 * CRLF and written in the unload encoding taken from the settings. A failed upload passes its Left
 * on unchanged and emits no finished event.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.SimpleUseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds

import kotlinx.coroutines.flow.MutableSharedFlow

class ArticleDocToCsvFtpUnloader(
    private val ftpRepository: FtpRepository,
    private val settingsManager: SettingsManager
) : SimpleUseCase {

    suspend fun run(
        csvStrings: List<String>,
        docRowId: Long?,
        progress: MutableSharedFlow<LoadingProgress>,
    ): Either<Failure, Boolean> {
        progress.emit(LoadingProgress.FtpProgress.Connecting)
        // Whatever the block returns is what run returns.
        return ftpRepository.whileConnected { ftpClient ->
            progress.emit(LoadingProgress.FtpProgress.Connected)

            val fileType = ExchangeFileType.INVENT_ARTICLE_LOG_EXCEL
            val fileName = fileType.fileNamePart
            progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(fileName))
            // The name holds the current time in seconds, the file type's name part and docRowId,
            // as <seconds>_<part>_42.csv; a null docRowId gives "_null.csv", since string
            // templates print null.
            val unloadFileResult = ftpRepository.unloadOperationLogFile(
                ftpClient = ftpClient,
                operationSource = ExchangeItemSource.OperationItem.InventArticleLog,
                fileName = "${timestampInSeconds()}_${fileName}_${docRowId}.csv",
                text = csvStrings.joinToString(separator = "\r\n"),
                encoding = settingsManager.exchange.unloadDataEncoding
            )
            when (unloadFileResult) {
                is Either.Left -> Either.Left(unloadFileResult.a)
                is Either.Right -> {
                    // This is emitted only on success, after the file has been written; the Right
                    // carries the repository's Boolean unchanged.
                    progress.emit(LoadingProgress.FtpProgress.File.UploadFinished(fileName))
                    unloadFileResult.b.toRight()
                }
            }
        }
    }
}
