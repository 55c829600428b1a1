package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed subject RFID tags to a file of the local out folder
 * (<time>_subject_rfid.csv), then sends the out folder to the Yandex Disk out folder; sent files
 * are deleted locally. Right(false) when the file could not be sent: it waits in the out folder.
 */
class UnloadSubjectRfidsYandexDiskUseCase(
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val yandexDiskRepository: YandexDiskRepository,
) : UseCase<Boolean, UnloadSubjectRfidsYandexDiskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val file = try {
            fileRepository.createOutgoingFileWithContent(
                "${timestampInSeconds()}_${ExchangeFileType.SUBJECT_RFID.fileNamePart}.csv",
                params.csvStrings.joinToString(separator = "\r\n"),
                settingsManager.exchange.unloadDataEncoding
            )
        } catch (e: Exception) {
            return Either.Left(Failure.FileExchange.LocalStorage(e))
        }
        return yandexDiskRepository.unloadExchangeFiles(params.progress).map { !file.exists() }
    }

    class Params(
        val progress: MutableSharedFlow<LoadingProgress>,
        val csvStrings: List<String>
    )
}
