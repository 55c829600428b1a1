/*
 * Reads an owners CSV file through FileRepository as a flow of parsed lines and applies each line
 * to the owner table through OwnerDbRepository. run gets the flow and passes it to processLines,
 * which handles the lines in file order. A file-operation line may empty the table first. Item
 * lines are then inserted, upserted or deleted. The counters, the clear flag and the first failure
 * are local variables shared by the flow's map stages, and a 0/0 start event and a completion
 * event surround the lines on the progress flow.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToOwnerEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class LoadOwnersFromFileUseCase(
    private val fileRepository: FileRepository,
    private val ownerDbRepository: OwnerDbRepository
) : UseCase<UseCase.None, LoadOwnersFromFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, UseCase.None> {
        // A Left from reading the file is returned before anything is emitted, so listeners then
        // get neither a start nor a completion event.
        return when (val csvLineFlow = fileRepository.getCsvLineFlow(params.file, CsvToOwnerEntityMapper())) {
            is Either.Left -> Either.Left(csvLineFlow.a)
            is Either.Right -> processLines(csvLineFlow.b, params.progressListener)
        }
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<Owner>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, UseCase.None> {
        // Stays Right unless the second map stage records a Left; collection ends at that Left, so
        // it is the first failure and the value returned.
        var result: Either<Failure, UseCase.None> = Either.Right(UseCase.None)
        var countOfLoaded = 0
        // Only a failing item line raises this counter, and that line ends collection, so it never
        // exceeds 1; format and operation errors stop loading without counting.
        var countOfNotLoaded = 0
        // Template for every event; later ones are copies with new counts, so they keep the OWNER
        // type and the Successful kind even when loading ends on a failure.
        val initialProgress = LoadingProgress.FileProgress.Successful(
            ExchangeFileType.OWNER,
            countOfLoaded,
            countOfNotLoaded,
            false
        )
        // Follows the latest operation line: true only after a CLEAR_AND_LOAD whose deleteAll
        // succeeded; a later operation of another type resets it to false.
        var isTableClear = false
        // Sent before the first line is read, so even an empty file yields a 0/0 incomplete event.
        progressListener.emit(initialProgress)

        csvLines
            .map { line ->
                val either: Either<Failure, UseCase.None> = when (line) {
                    is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()
                    is CsvLine.FileOperation -> {
                        // If deleteAll fails, isTableClear keeps its value and the Left is
                        // returned, which ends loading.
                        val operationResult = executeFileOperation(line)
                        if (operationResult is Either.Right) {
                            isTableClear = operationResult.b
                        }
                        operationResult.map { UseCase.None }
                    }
                    is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(line.line).toLeft()
                    is CsvLine.ItemOperation -> {
                        // After the table was cleared there is nothing to update, so items are only inserted
                        val itemResult = if (isTableClear && line is CsvLine.ItemOperation.SaveItem) {
                            // Example: CLEAR_AND_LOAD followed by three save lines gives three
                            // plain inserts, while a delete line still goes through
                            // insertOrDelete.
                            insertOnly(line)
                        } else {
                            insertOrDelete(line)
                        }
                        if (itemResult is Either.Left) {
                            countOfNotLoaded++
                        }
                        if (itemResult is Either.Right) {
                            countOfLoaded++
                        }
                        itemResult
                    }
                }
                either
            }
            .map { either ->
                // Progress is reported every 10 loaded items
                if (countOfLoaded % 10 == 0) {
                    // This also fires at 0 and on non-item lines while the count rests on a
                    // multiple of 10. An operation line before any item emits 0/0, and a line
                    // after the tenth save emits 10 again.
                    progressListener.emit(
                        initialProgress.copy(
                            loaded = countOfLoaded,
                            notLoaded = countOfNotLoaded
                        )
                    )
                }
                if (either is Either.Left) {
                    // Runs before takeWhile, so the failing line is recorded here and its counter
                    // change is already made.
                    result = either
                }
                either
            }
            // Loading stops at the first failure
            .takeWhile {
                // Once a Left arrives, takeWhile cancels the upstream and no later lines are read
                // or written; collect() only drives the stages.
                it.isRight
            }
            .collect()

        // Sent whether loading finished or stopped on a failure, and it carries the final counts.
        progressListener.emit(
            initialProgress.copy(
                loaded = countOfLoaded,
                notLoaded = countOfNotLoaded,
                isComplete = true
            )
        )
        return result
    }

    /**
     * Returns Right(true) only for CLEAR_AND_LOAD after deleteAll succeeds, Right(false) for any
     * other type, and Left with the delete failure otherwise.
     */
    private fun executeFileOperation(fileOperation: CsvLine.FileOperation<Owner>): Either<Failure, Boolean> {
        val isClearAndLoad = fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD

        return if (isClearAndLoad) {
            when (val deleteResult = ownerDbRepository.deleteAll()) {
                is Either.Left -> Either.Left(deleteResult.a)
                is Either.Right -> Either.Right(isClearAndLoad)
            }
        } else {
            Either.Right(isClearAndLoad)
        }
    }

    /**
     * The inserted value is dropped, and only success or the repository Failure is kept.
     */
    private fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<Owner>): Either<Failure, UseCase.None> {
        return when (val insertResult = ownerDbRepository.insert(csvLine.item.toDbEntity())) {
            is Either.Left -> Either.Left(insertResult.a)
            is Either.Right -> Either.Right(UseCase.None)
        }
    }

    /**
     * Save lines go to updateOrInsert and delete lines go to delete, and the repository's Either
     * is passed back unchanged.
     */
    private fun insertOrDelete(csvLine: CsvLine.ItemOperation<Owner>): Either<Failure, UseCase.None> {
        return when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> {
                ownerDbRepository
                    .updateOrInsert(csvLine.item.toDbEntity())
            }

            is CsvLine.ItemOperation.DeleteItem -> {
                ownerDbRepository
                    .delete(csvLine.item.toDbEntity())
            }
        }
    }

    /**
     * Inputs for run: the sink for progress events and the CSV file to read.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
