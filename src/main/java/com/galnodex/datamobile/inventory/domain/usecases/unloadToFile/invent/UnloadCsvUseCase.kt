package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

/** The lines of the file to unload, and where its progress is reported. */
open class UnloadCsvParams(
    val progress: MutableSharedFlow<LoadingProgress>,
    val csvStrings: List<String>
)

/**
 * Writes the lines of the changed barcodes or RFID tags to a file of the exchange out folder
 * (out/<time>_<[fileType] name part>.csv) in the unload encoding, lines joined with CRLF.
 */
abstract class UnloadCsvUseCase(
    protected val settingsManager: SettingsManager,
    protected val fileType: ExchangeFileType,
) : UseCase<Boolean, UnloadCsvParams>() {

    override suspend fun run(params: UnloadCsvParams): Either<Failure, Boolean> =
        unload(params.progress, params.csvStrings)

    /** As [run], for callers that hold the lines but not the Params of the use case. */
    internal suspend fun unload(progress: MutableSharedFlow<LoadingProgress>, csvStrings: List<String>) =
        write(progress, "${timestampInSeconds()}_${fileType.fileNamePart}.csv", csvStrings.joinToString(separator = "\r\n"))

    protected abstract suspend fun write(
        progress: MutableSharedFlow<LoadingProgress>,
        fileName: String,
        text: String,
    ): Either<Failure, Boolean>

    /** The file written to the local out folder. */
    protected fun FileRepository.createOutgoingFile(fileName: String, text: String): Either<Failure, File> = try {
        Either.Right(createOutgoingFileWithContent(fileName, text, settingsManager.exchange.unloadDataEncoding))
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }
}

/** To the local out folder. */
abstract class UnloadCsvLocalUseCase(
    private val fileRepository: FileRepository,
    settingsManager: SettingsManager,
    fileType: ExchangeFileType,
) : UnloadCsvUseCase(settingsManager, fileType) {

    override suspend fun write(progress: MutableSharedFlow<LoadingProgress>, fileName: String, text: String): Either<Failure, Boolean> {
        progress.emit(LoadingProgress.FileProgress.Successful(fileType, 0, 0, false))
        return fileRepository.createOutgoingFile(fileName, text).map { file ->
            fileRepository.saveFile(file)
            progress.emit(LoadingProgress.FileProgress.Successful(fileType, 1, 0, true))
            file.exists()
        }
    }
}

/** To the FTP out folder. */
abstract class UnloadCsvFtpUseCase(
    private val ftpRepository: FtpRepository,
    settingsManager: SettingsManager,
    fileType: ExchangeFileType,
) : UnloadCsvUseCase(settingsManager, fileType) {

    override suspend fun write(progress: MutableSharedFlow<LoadingProgress>, fileName: String, text: String): Either<Failure, Boolean> {
        progress.emit(LoadingProgress.FtpProgress.Connecting)
        progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(fileName))
        // The out folder file is written over one connection of its own.
        val result = ftpRepository.savePrintFile(fileName, text, settingsManager.exchange.unloadDataEncoding)
        progress.emit(
            if (result is Either.Right && result.b) {
                LoadingProgress.FtpProgress.File.UploadFinished(fileName)
            } else {
                LoadingProgress.FtpProgress.File.UploadFailed(fileName)
            }
        )
        return result
    }
}

/**
 * To the local out folder, which is then sent to the Yandex Disk out folder; sent files are deleted
 * locally. Right(false) when the file could not be sent: it waits in the out folder.
 */
abstract class UnloadCsvYandexDiskUseCase(
    settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val yandexDiskRepository: YandexDiskRepository,
    fileType: ExchangeFileType,
) : UnloadCsvUseCase(settingsManager, fileType) {

    override suspend fun write(progress: MutableSharedFlow<LoadingProgress>, fileName: String, text: String): Either<Failure, Boolean> =
        fileRepository.createOutgoingFile(fileName, text).flatMap { file ->
            yandexDiskRepository.unloadExchangeFiles(progress).map { !file.exists() }
        }
}
