/*
 * Loads warehouse records from a CSV exchange file into the local database and reports progress.
 * The repository turns the file into a flow of parsed lines, which are handled in order.
 * File-level lines may clear the table, item lines save or delete a row, and malformed lines count
 * as failures. The first failed line stops the load and becomes the result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.article.CsvToWarehouseEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class LoadWarehousesFromFileUseCase(
    private val fileRepository: FileRepository,
    private val warehouseDbRepository: WarehouseDbRepository
) : UseCase<UseCase.None, LoadWarehousesFromFileUseCase.Params>() {
    /**
     * If the file cannot be turned into a line flow, that failure is returned unchanged and no
     * progress is emitted.
     */
    override suspend fun run(params: Params): Either<Failure, None> {
        val responseCsvFlow =
            fileRepository.getCsvLineFlow(
                file = params.file,
                mapper = CsvToWarehouseEntityMapper()
            )

        return when (responseCsvFlow) {
            is Either.Left -> responseCsvFlow.a.toLeft()
            is Either.Right -> processLines(responseCsvFlow.b, params.progressListener)
        }
    }

    /**
     * The counters and the clear flag are local variables changed inside the flow lambda. This
     * works because map, takeWhile and collect run one line at a time in this coroutine.
     */
    private suspend fun processLines(
        csvLines: Flow<CsvLine<Warehouse>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        // Stays a success unless a line fails, and then holds that line's failure.
        var result: Either<Failure, None> = None.toRight()
        var countOfLoaded = 0
        var countOfNotLoaded = 0
        var initProgress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.WAREHOUSE,
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = false
        )

        // Each file operation sets this flag. It becomes true after a CLEAR_AND_LOAD whose
        // deleteAll succeeds and false after any other operation type, so a later non-clearing
        // line turns update-or-insert back on.
        var isTableClear = false

        progressListener.emit(initProgress)

        csvLines.map { csvLine ->
            val response: Either<Failure, None> = when (csvLine) {
                is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()
                is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(csvLine.line)
                    .toLeft()

                is CsvLine.FileOperation -> executeFileOperation(csvLine).onRight { isTableClear = it }
                    .map { None }

                is CsvLine.ItemOperation -> {
                    // Once the table has been cleared, saved items are inserted without an update attempt
                    if (isTableClear && csvLine is CsvLine.ItemOperation.SaveItem) {
                        insertOnly(csvLine)
                    } else {
                        insertOrDelete(csvLine)
                    }.onLeft {
                        countOfNotLoaded++
                    }.onRight {
                        countOfLoaded++
                    }
                }
            }

            // This check runs after every line, so it also fires at a count of 0 or when the count
            // is unchanged. For example, a file operation line that follows the 10th saved item
            // emits loaded 10 again.
            if (countOfLoaded % 10 == 0) {
                initProgress = initProgress.copy(
                    loaded = countOfLoaded,
                    notLoaded = countOfNotLoaded
                )

                progressListener.emit(
                    initProgress
                )
            }

            // The lambda yields the response itself, so takeWhile ends collection at the first
            // Left and no later line is read. A failing item line has already been added to
            // notLoaded by then.
            response.onLeft { result = it.toLeft() }
        }.takeWhile { it.isRight }.collect()

        // Listeners get this snapshot with isComplete true whether the load ran to the end or
        // stopped at a failure.
        initProgress = initProgress.copy(
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = true
        )
        progressListener.emit(initProgress)
        return result
    }

    /**
     * Returns the new value of the clear flag. A failing deleteAll comes back as a Left, which
     * stops the load and leaves the flag unchanged.
     */
    private fun executeFileOperation(
        fileOperation: CsvLine.FileOperation<Warehouse>
    ): Either<Failure, Boolean> = when (fileOperation.type) {
        ExchangeFileOperationType.CLEAR_AND_LOAD -> {
            warehouseDbRepository.deleteAll().map { true }
        }

        else -> false.toRight()
    }

    /**
     * Skips the update attempt that updateOrInsert makes; the item is converted to its database
     * entity first.
     */
    private fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<Warehouse>): Either<Failure, None> =
        warehouseDbRepository.insert(csvLine.item.toDbEntity()).map { None }

    /**
     * Every delete comes through here. Saves also come through here until the table has been
     * cleared, and they update an existing row or insert a new one.
     */
    private fun insertOrDelete(csvLine: CsvLine.ItemOperation<Warehouse>): Either<Failure, None> {
        return when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> warehouseDbRepository.updateOrInsert(csvLine.item.toDbEntity())
            is CsvLine.ItemOperation.DeleteItem -> warehouseDbRepository.delete(csvLine.item.toDbEntity())
        }
    }

    /**
     * progressListener receives every progress snapshot of this load, and file is the CSV handed
     * to the repository for parsing.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
