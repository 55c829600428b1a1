package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed subject RFID tags to a file of the local out folder
 * (out/<time>_subject_rfid.csv) in the unload encoding, lines joined with CRLF.
 */
class UnloadSubjectRfidsLocalUseCase(
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager,
) : UseCase<Boolean, UnloadSubjectRfidsLocalUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val fileType = ExchangeFileType.SUBJECT_RFID
        params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 0, 0, false))
        val file = try {
            fileRepository.createOutgoingFileWithContent(
                "${timestampInSeconds()}_${fileType.fileNamePart}.csv",
                params.csvStrings.joinToString(separator = "\r\n"),
                settingsManager.exchange.unloadDataEncoding
            )
        } catch (e: Exception) {
            return Either.Left(Failure.FileExchange.LocalStorage(e))
        }
        fileRepository.saveFile(file)
        params.progress.emit(LoadingProgress.FileProgress.Successful(fileType, 1, 0, true))
        return Either.Right(file.exists())
    }

    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val csvStrings: List<String>
    )
}
