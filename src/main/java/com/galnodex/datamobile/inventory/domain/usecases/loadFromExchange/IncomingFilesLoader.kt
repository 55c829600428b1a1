package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads every incoming file of [fileType] with [load], one after another, the way
 * GetInventArticleDocLogFilesIfExistsAndLoadUseCase does: a failing file is reported as Failed and
 * the next one is loaded; a loaded file is deleted, a failed one only when it came from a remote
 * exchange (it is fetched again next time). Book loaders report their own item counts, so the
 * file counts are sent only when [reportFileCounts] is set (document files).
 *
 * @return true when at least one file was loaded.
 */
internal suspend fun FileRepository.loadIncomingFiles(
    fileType: ExchangeFileType,
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean,
    reportFileCounts: Boolean,
    load: suspend (File) -> Either<Failure, Any>
): Either<Failure, Boolean> {
    val files = when (val result = getIncomingFilesByType(fileType)) {
        is Either.Left -> return result
        is Either.Right -> result.b.sortedBy { it.name }
    }
    var successfulCount = 0
    var errorsCount = 0
    suspend fun emitCounts(isComplete: Boolean) {
        if (reportFileCounts && files.isNotEmpty()) {
            progressListener.emit(
                LoadingProgress.FileProgress.Successful(fileType, successfulCount, errorsCount, isComplete)
            )
        }
    }
    emitCounts(false)
    files.forEach { file ->
        when (val result = load(file)) {
            is Either.Left -> {
                errorsCount++
                progressListener.emit(LoadingProgress.FileProgress.Failed(fileType, result.a))
                if (isFromRemoteExchange) deleteFile(file)
            }

            is Either.Right -> {
                successfulCount++
                emitCounts(false)
                deleteFile(file)
            }
        }
    }
    emitCounts(true)
    return Either.Right(successfulCount > 0)
}
