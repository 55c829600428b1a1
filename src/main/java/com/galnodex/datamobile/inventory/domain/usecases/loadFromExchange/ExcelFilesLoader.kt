package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming Excel files of [fileType] row by row: the first row holds the column titles
 * and must have at least [columnsCount] columns, every other non-empty row is saved by [saveRow].
 * A row that fails is counted as not loaded and the next row is read. Files are removed as the
 * exchange files are (see loadIncomingFiles); the counts of rows are sent as progress.
 */
internal suspend fun FileRepository.loadIncomingExcelFiles(
    fileType: ExchangeFileType,
    columnsCount: Int,
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean,
    saveRow: (List<String>) -> Either<Failure, Any>
): Either<Failure, Boolean> {
    val files = when (val result = getIncomingExcelFilesByType(fileType)) {
        is Either.Left -> return result
        is Either.Right -> result.b.sortedBy { it.name }
    }
    var loaded = 0
    var notLoaded = 0
    var isAnyFileLoaded = false
    files.forEach { file ->
        val rows = getExcelRows(file).let { result ->
            when {
                result is Either.Left -> result
                result is Either.Right && (result.b.firstOrNull()?.size ?: 0) < columnsCount ->
                    Either.Left(Failure.FileExchange.Excel.IncorrectColumnFormat)
                else -> result
            }
        }
        when (rows) {
            is Either.Left -> {
                progressListener.emit(LoadingProgress.FileProgress.Failed(fileType, rows.a))
                if (isFromRemoteExchange) deleteFile(file)
            }

            is Either.Right -> {
                rows.b.drop(1).filter { row -> row.any { it.isNotBlank() } }.forEach { row ->
                    val cells = row.map { it.trim() } + List((columnsCount - row.size).coerceAtLeast(0)) { "" }
                    if (saveRow(cells) is Either.Right) loaded++ else notLoaded++
                    progressListener.emit(LoadingProgress.FileProgress.Successful(fileType, loaded, notLoaded, false))
                }
                isAnyFileLoaded = true
                deleteFile(file)
            }
        }
    }
    if (files.isNotEmpty()) {
        progressListener.emit(LoadingProgress.FileProgress.Successful(fileType, loaded, notLoaded, true))
    }
    return Either.Right(isAnyFileLoaded)
}
