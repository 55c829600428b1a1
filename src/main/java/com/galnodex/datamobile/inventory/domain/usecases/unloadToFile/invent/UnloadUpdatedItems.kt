package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToYandexDiskUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the barcodes or RFID tags changed on the device ([updatedItems], those marked isUpdated)
 * through the exchange chosen in the settings, as a book file the exchange loads back: the file
 * operation line "+" (add, no clearing), then one "+;<[line]>" line per item ("+;articleId;value").
 * Once sent, the marks are cleared with [resetUpdated]. Right(false) when nothing was changed.
 */
internal suspend fun <T> unloadUpdatedItems(
    updatedItems: Either<Failure, List<T>>,
    line: (T) -> String,
    resetUpdated: () -> Either<Failure, Any>,
    settingsManager: SettingsManager,
    progress: MutableSharedFlow<LoadingProgress>,
    local: UnloadCsvUseCase,
    ftp: UnloadCsvUseCase,
    yandexDisk: UnloadCsvUseCase,
): Either<Failure, Boolean> = updatedItems.flatMap { items ->
    if (items.isEmpty()) return@flatMap Either.Right(false)
    val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
    val lines = listOf(bom + ExchangeFileOperationType.LOAD.code) +
        items.map { "${ExchangeItemOperation.SAVE.code};${line(it)}" }
    val unloader = when (settingsManager.exchange.exchangeType) {
        ExchangeType.LOCAL -> local
        ExchangeType.FTP -> ftp
        ExchangeType.YANDEX_DISK -> yandexDisk
    }
    unloader.unload(progress, lines).flatMap { isUnloaded ->
        if (isUnloaded) resetUpdated().flatMap { Either.Right(true) }
        else Either.Right(false)
    }
}

/**
 * Unloads the changed barcodes, then the changed RFID tags. Right(true) when anything was unloaded;
 * when nothing was changed, [nothingToUnload] is given.
 */
internal suspend fun unloadUpdatedBarcodesAndRfids(
    unloadBarcodes: suspend () -> Either<Failure, Boolean>,
    unloadRfids: suspend () -> Either<Failure, Boolean>,
    nothingToUnload: Failure,
): Either<Failure, Boolean> {
    val isBarcodesUnloaded = when (val result = unloadBarcodes()) {
        is Either.Left -> return result
        is Either.Right -> result.b
    }
    val isRfidsUnloaded = when (val result = unloadRfids()) {
        is Either.Left -> return result
        is Either.Right -> result.b
    }
    return if (isBarcodesUnloaded || isRfidsUnloaded) Either.Right(true) else Either.Left(nothingToUnload)
}

/**
 * Sends the exchange files that wait in the local out folder (written while the documents were
 * unloaded) to the FTP or Yandex Disk out folder of [exchangeType]. With a local exchange the files
 * are where they belong already. Right(false) when no document has been unloaded ([unloadedDocs] is
 * empty), so there are no logs to send.
 */
internal suspend fun unloadLogs(
    unloadedDocs: Either<Failure, List<Any>>,
    exchangeType: ExchangeType,
    progress: MutableSharedFlow<LoadingProgress>,
    unloadExchangeFilesToFtpUseCase: UnloadExchangeFilesToFtpUseCase,
    unloadExchangeFilesToYandexDiskUseCase: UnloadExchangeFilesToYandexDiskUseCase,
): Either<Failure, Boolean> = unloadedDocs.flatMap { docs ->
    if (docs.isEmpty()) return@flatMap Either.Right(false)
    when (exchangeType) {
        ExchangeType.LOCAL -> Either.Right(true)
        ExchangeType.FTP -> unloadExchangeFilesToFtpUseCase
            .run(UnloadExchangeFilesToFtpUseCase.Params(progress)).map { true }
        ExchangeType.YANDEX_DISK -> unloadExchangeFilesToYandexDiskUseCase
            .run(UnloadExchangeFilesToYandexDiskUseCase.Params(progress)).map { true }
    }
}
