package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed subject RFID tags to a file of the FTP out folder
 * (out/<time>_subject_rfid.csv) in the unload encoding, lines joined with CRLF.
 */
class UnloadSubjectRfidsFtpUseCase(
    private val ftpRepository: FtpRepository,
    private val settingsManager: SettingsManager,
) : UseCase<Boolean, UnloadSubjectRfidsFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val fileName = "${timestampInSeconds()}_${ExchangeFileType.SUBJECT_RFID.fileNamePart}.csv"
        params.progress.emit(LoadingProgress.FtpProgress.Connecting)
        params.progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(fileName))
        // The out folder file is written over one connection of its own.
        val result = ftpRepository.savePrintFile(
            fileName,
            params.csvStrings.joinToString(separator = "\r\n"),
            settingsManager.exchange.unloadDataEncoding
        )
        params.progress.emit(
            if (result is Either.Right && result.b) {
                LoadingProgress.FtpProgress.File.UploadFinished(fileName)
            } else {
                LoadingProgress.FtpProgress.File.UploadFailed(fileName)
            }
        )
        return result
    }

    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val csvStrings: List<String>
    )
}
