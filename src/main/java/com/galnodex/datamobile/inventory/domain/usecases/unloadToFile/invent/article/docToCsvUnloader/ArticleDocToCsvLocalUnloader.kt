/*
 * Writes the table lines of an article document to the local out folder through FileRepository and
 * reports success on the progress flow. ArticleDocToCsvUnloader uses this class for the LOCAL
 * exchange type and passes in the finished lines and the document's row id. The file name is built
 * here, and the encoding comes from the exchange settings.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.SimpleUseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds

import kotlinx.coroutines.flow.MutableSharedFlow

class ArticleDocToCsvLocalUnloader(
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager
) : SimpleUseCase {

    /**
     * No connection step is needed here, so, unlike the FTP and Yandex Disk unloaders, nothing is
     * emitted before the write.
     */
    suspend fun run(
        csvStrings: List<String>,
        docRowId: Long?,
        progress: MutableSharedFlow<LoadingProgress>,
    ): Either<Failure, Boolean> {
        val fileName = ExchangeFileType.INVENT_ARTICLE_LOG_EXCEL.fileNamePart
        // Lines go to the repository as a list, while the FTP path joins them itself. The name
        // follows the same timestamp_part_rowId.csv pattern, with "null" for a null docRowId.
        val result = fileRepository.unloadOperationLogFile(
            itemSource = ExchangeItemSource.OperationItem.InventArticleLog,
            srcFileName = "${timestampInSeconds()}_${fileName}_${docRowId}.csv",
            content = csvStrings,
            encoding = settingsManager.exchange.unloadDataEncoding
        )
        // Sent only after the write succeeded.
        if (result is Either.Right) {
            // The Successful event carries the file type with the fixed arguments 0, 0 and false;
            // on a Left no event is sent at all, so listeners hear nothing of a failed write.
            progress.emit(
                LoadingProgress.FileProgress.Successful(
                    ExchangeFileType.INVENT_ARTICLE_LOG_EXCEL,
                    0,
                    0,
                    false
                )
            )
        }
        // The repository's result goes back unchanged, and no document status is touched here.
        return result
    }
}
