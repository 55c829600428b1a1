/*
 * Checks the network, names the file, uploads the joined lines over an FTP connection, and then
 * sets the document status to UNLOADED. Progress events go out on the caller's flow in the order
 * Connecting, Connected, UploadInProcess, UploadFinished. The status changes only after the upload
 * chain returns Right, so a failed upload leaves the document in its old status and it is picked
 * up again as COMPLETED.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of a article document to the FTP out folder (out/inventory/articles) and marks
 * the document unloaded. Without a network nothing is sent.
 */
class UnloadArticleDocFtpUseCase(
    private val networkManager: NetworkManager,
    private val ftpRepository: FtpRepository,
    private val settingsManager: SettingsManager,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase
) : UseCase<Boolean, UnloadArticleDocFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // The network check comes before any progress event, so with no network the flow receives
        // nothing.
        if (!networkManager.isNetworkConnected) return Either.Left(Failure.Ftp.NoInternet)
        // The name is built once, so the progress events and the uploaded file share it. For
        // example, with time 1000 and rowId 12 it is 1000_<name part>_12.csv.
        val fileName = "${timestampInSeconds()}_${ExchangeFileType.INVENT_ARTICLE_LOG.fileNamePart}_${params.doc.rowId}.csv"
        params.progress.emit(LoadingProgress.FtpProgress.Connecting)
        // The upload runs inside the block passed to whileConnected, using the client it gives;
        // the block's result feeds the flatMap below.
        return ftpRepository.whileConnected { ftpClient ->
            params.progress.emit(LoadingProgress.FtpProgress.Connected)
            params.progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(fileName))
            // The lines are joined with CRLF and get no trailing line break; the encoding comes
            // from the exchange settings.
            ftpRepository.unloadOperationLogFile(
                ftpClient = ftpClient,
                operationSource = ExchangeItemSource.OperationItem.InventArticleLog,
                fileName = fileName,
                text = params.docCsvString.joinToString(separator = "\r\n"),
                encoding = settingsManager.exchange.unloadDataEncoding
            )
        }.flatMap {
            // UploadFinished is emitted before the status update, so it shows even if the update
            // then fails.
            params.progress.emit(LoadingProgress.FtpProgress.File.UploadFinished(fileName))
            // The updated row count becomes true when it is above zero. For example, 0 rows gives
            // Right(false) even though the file was uploaded.
            updateArticleDocStatusByDocIdUseCase.run(
                UpdateArticleDocStatusByDocIdUseCase.Params(params.doc.id, InventDocStatus.UNLOADED)
            )
        }.map { it > 0 }
    }

    /**
     * docCsvString holds the lines already built, with the header line first.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventArticleDoc,
        val docCsvString: List<String>
    )
}
