/*
 * Loads organization records from a CSV file into the organization database and reports progress
 * while it works. The file repository parses the file into a flow of typed lines. Each line is
 * then applied in order: file-operation lines decide whether the table is emptied first, and item
 * lines save or delete single records. The first failing line stops the load and becomes the
 * result. Progress goes to the caller's shared flow at the start, periodically during the load,
 * and once at the end with the complete flag set.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Failure.FileExchange.WrongFileOperation
import com.galnodex.datamobile.inventory.core.functional.Failure.FileExchange.WrongItemFormat
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToOrganizationEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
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

class LoadOrganizationsFromFileUseCase(
    private val fileRepository: FileRepository,
    private val organizationDbRepository: OrganizationDbRepository
) : UseCase<UseCase.None, LoadOrganizationsFromFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // If the file cannot be opened or parsed into a flow, that Left is returned directly and
        // no progress is emitted.
        return fileRepository.getCsvLineFlow(params.file, CsvToOrganizationEntityMapper())
            .flatMap {
                processLines(it, params.progressListener)
            }
    }

    /**
     * Process lines from flow one by one and emit progress
     */
    private suspend fun processLines(
        csvLines: Flow<CsvLine<Organization>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        var result: Either<Failure, None> = Either.Right(None) // If there are no items to load.

        var countOfLoaded = 0
        var countOfNotLoaded = 0
        // If the first operation clears the table, all following save operations only insert
        var isTableClear = false

        // This object serves as a template: every later emission is a copy of it with the current
        // counts, and this first copy starts at 0 loaded, 0 not loaded and not complete.
        val fileProgress =
            LoadingProgress.FileProgress.Successful(
                ExchangeFileType.ORGANIZATION,
                countOfLoaded,
                countOfNotLoaded,
                false
            )
        progressListener.emit(fileProgress)


        // Map csv lines to either
        val flow = csvLines.map { csvLine ->
            when (csvLine) {
                is CsvLine.FileOperation -> {
                    // A Right carries whether the table was cleared, so a later non-clearing
                    // operation line sets isTableClear back to false.
                    val operationResult = executeFileOperation(csvLine)
                    if (operationResult is Either.Right) {
                        isTableClear = operationResult.b
                    }
                    operationResult.map { None }
                }

                is CsvLine.WrongFileOperation -> WrongFileOperation.toLeft()
                is CsvLine.ItemOperation -> {
                    // Only save lines take the insert-only path; delete lines always go through
                    // insertOrDelete, even after a clear.
                    val either = if (isTableClear && csvLine is CsvLine.ItemOperation.SaveItem) {
                        insertOnly(csvLine)
                    } else {
                        insertOrDelete(csvLine)
                    }

                    // Each item line adds to exactly one of the two counters; malformed lines and
                    // bad file operations add to neither.
                    if (either is Either.Left) {
                        countOfNotLoaded++
                    }

                    if (either is Either.Right) {
                        countOfLoaded++
                    }

                    either
                }

                is CsvLine.WrongItem -> WrongItemFormat(csvLine.line).toLeft()
            }
        }.map {
            // Emit progress whenever the loaded count is a multiple of 10
            if (countOfLoaded % 10 == 0) {
                // For example, the tenth successful item raises countOfLoaded to 10 and a snapshot
                // is sent. The count stays at 10 until the next success, so lines processed in
                // between resend the same numbers.
                progressListener.emit(
                    fileProgress.copy(
                        loaded = countOfLoaded,
                        notLoaded = countOfNotLoaded
                    )
                )
            }

            // Set error if error occurred
            if (it is Either.Left) {
                // This map runs before takeWhile, so the failing element is recorded here before
                // the flow stops, and result ends up holding the first failure.
                result = it
            }
            it
        }.takeWhile { it.isRight } // Will stop loading if an error occurs

        // No line is read or written until this call, because collect drives the whole lazy
        // pipeline and the work happens inside the map steps.
        flow.collect()

        // The final snapshot is sent even after a failure, and its counts include the line that
        // failed.
        val lastResult = fileProgress.copy(
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = true
        )

        progressListener.emit(lastResult)

        return result
    }

    /**
     * This returns true only for CLEAR_AND_LOAD when deleteAll succeeds. A failing deleteAll
     * yields a Left, which ends the load.
     */
    private fun executeFileOperation(fileOperation: CsvLine.FileOperation<Organization>): Either<Failure, Boolean> {
        val shouldClearBeforeLoad = fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD
        return if (shouldClearBeforeLoad) {
            organizationDbRepository.deleteAll().map { shouldClearBeforeLoad }
        } else {
            Either.Right(shouldClearBeforeLoad)
        }
    }

    /**
     * The value returned by insert is replaced with None, so callers see only success or failure.
     */
    private fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<Organization>): Either<Failure, None> {
        val preparedItem = csvLine.item.toDbEntity()
        return organizationDbRepository.insert(preparedItem)
            .map { id ->
                id.toLong()
                None
            }
    }

    /**
     * Save lines go to updateOrInsert and delete lines to delete, both after converting the parsed
     * Organization with toDbEntity.
     */
    private fun insertOrDelete(csvLine: CsvLine.ItemOperation<Organization>): Either<Failure, None> {
        return when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> {
                organizationDbRepository.updateOrInsert(csvLine.item.toDbEntity())
            }

            is CsvLine.ItemOperation.DeleteItem -> {
                organizationDbRepository.delete(csvLine.item.toDbEntity())
            }
        }
    }

    /**
     * The listener receives every progress snapshot for the file given here.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
