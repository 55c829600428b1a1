/*
 * Writes the document's lines to a local out file through FileRepository, then sets the document
 * status to UNLOADED. Progress is reported as FileProgress.Successful events for
 * INVENT_ARTICLE_LOG: zero loaded and not complete before the write, then one loaded and complete
 * after the status update. No network check is made.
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
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of a article document to the local out folder
 * (out/inventory/articles/<time>_invent_article_log_<rowId>.csv) and marks the document unloaded.
 */
class UnloadArticleDocLocalUseCase(
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase
) : UseCase<Boolean, UnloadArticleDocLocalUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val fileType = ExchangeFileType.INVENT_ARTICLE_LOG
        // This start event goes out before anything is written, so listeners see the unload begin
        // even if it then fails.
        params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 0, 0, false))
        // If writing fails, the failure is returned, the status stays unchanged and no completion
        // event is sent.
        return fileRepository.unloadOperationLogFile(
            itemSource = ExchangeItemSource.OperationItem.InventArticleLog,
            srcFileName = "${timestampInSeconds()}_${fileType.fileNamePart}_${params.doc.rowId}.csv",
            content = params.docCsvString,
            encoding = settingsManager.exchange.unloadDataEncoding
        ).flatMap {
            // The status is updated only after the file was written.
            updateArticleDocStatusByDocIdUseCase.run(
                UpdateArticleDocStatusByDocIdUseCase.Params(params.doc.id, InventDocStatus.UNLOADED)
            )
        }.map { updatedCount ->
            params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 1, 0, true))
            // The completion event is sent whenever the update returns Right, even with 0 rows
            // updated. The result is true only when the count is above zero; for example, 1 row
            // gives true.
            updatedCount > 0
        }
    }

    /**
     * The lines arrive already built, with the header first; this use case does not map the
     * document itself.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventArticleDoc,
        val docCsvString: List<String>
    )
}
