/*
 * Uploads a subject document's lines over FTP and then sets the document's status to UNLOADED. The
 * network check, the connection, the upload and the status update form one chain: each step runs
 * only when the one before it succeeded, and the first Left ends the chain and is returned. The
 * Boolean result tells whether the status update changed any rows.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of a subject document to the FTP out folder (out/inventory/subjects) and marks
 * the document unloaded. Without a network nothing is sent.
 */
class UnloadSubjectDocFtpUseCase(
    private val networkManager: NetworkManager,
    private val ftpRepository: FtpRepository,
    private val settingsManager: SettingsManager,
    private val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase
) : UseCase<Boolean, UnloadSubjectDocFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // This check comes before any progress event, so without a network listeners never see
        // Connecting.
        if (!networkManager.isNetworkConnected) return Either.Left(Failure.Ftp.NoInternet)
        // The name is built once, before connecting, so the in-process and finished events name
        // the same file, e.g. 123_<part>_7.csv for row id 7.
        val fileName = "${timestampInSeconds()}_${ExchangeFileType.INVENT_SUBJECT_LOG.fileNamePart}_${params.doc.rowId}.csv"
        params.progress.emit(LoadingProgress.FtpProgress.Connecting)
        return ftpRepository.whileConnected { ftpClient ->
            params.progress.emit(LoadingProgress.FtpProgress.Connected)
            params.progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(fileName))
            // The repository's result becomes the value of the whileConnected block; later steps
            // use only the fact that it is a Right, not its value.
            ftpRepository.unloadOperationLogFile(
                ftpClient = ftpClient,
                operationSource = ExchangeItemSource.OperationItem.InventSubjectLog,
                fileName = fileName,
                text = params.docCsvString.joinToString(separator = "\r\n"),
                encoding = settingsManager.exchange.unloadDataEncoding
            )
        }.flatMap {
            // This is reached only on a Right, so a failed upload leaves progress at
            // UploadInProcess and the status unchanged.
            params.progress.emit(LoadingProgress.FtpProgress.File.UploadFinished(fileName))
            // The status changes only after a successful upload, so a failed upload leaves it as
            // it was and a COMPLETED document is listed again by UnloadAllSubjectDocsUseCase on
            // its next run. The count of updated rows then becomes the Boolean: 0 gives
            // Right(false), 1 gives Right(true).
            updateSubjectDocStatusByDocIdUseCase.run(
                UpdateSubjectDocStatusByDocIdUseCase.Params(params.doc.id, InventDocStatus.UNLOADED)
            )
        }.map { it > 0 }
    }

    /**
     * docCsvString holds lines without line breaks; they are joined with CRLF, with no trailing
     * break.
     */
    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val doc: InventSubjectDoc,
        val docCsvString: List<String>
    )
}
