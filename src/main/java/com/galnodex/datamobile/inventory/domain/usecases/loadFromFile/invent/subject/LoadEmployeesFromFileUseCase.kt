/*
 * Imports an employee CSV file into the employee table and reports the counts through a shared
 * progress flow. run asks the file repository for a flow of parsed lines and, if that succeeds,
 * passes it to processLines, which handles the lines in order. File-operation lines may empty the
 * table first, save and delete lines change single rows, and malformed lines end the import.
 * Processing stops at the first failure, which becomes the returned result, and a completing
 * progress event is sent either way.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToEmployeeEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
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

class LoadEmployeesFromFileUseCase(
    private val fileRepository: FileRepository,
    private val employeeDbRepository: EmployeeDbRepository
) : UseCase<UseCase.None, LoadEmployeesFromFileUseCase.Params>() {
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )

    /**
     * A Left from reading or parsing the file is returned unchanged, and no progress event is sent
     * in that case.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.getCsvLineFlow(
            params.file,
            mapper = CsvToEmployeeEntityMapper()
        ).fold(
            ifLeft = { it.toLeft() },
            ifRight = { csvLines ->
                processLines(csvLines, params.progressListener)
            }
        )

    private suspend fun processLines(
        csvLines: Flow<CsvLine<Employee>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        // Stays Right unless a line yields a Left, which the second map copies here before
        // collection stops.
        var result: Either<Failure, None> = Either.Right(None)
        var countOfLoaded = 0
        var countOfNotLoaded = 0

        // Built with zero counts and never updated. Later events are copies that carry the current
        // counters.
        val progress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.EMPLOYEE,
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = false
        )
        // Set by each file-operation line: true after a successful CLEAR_AND_LOAD, and false after
        // any other operation type.
        var isTableClear = false

        progressListener.emit(progress)

        csvLines
            .map { csvLine ->
                when (csvLine) {
                    is CsvLine.WrongFileOperation -> {
                        // Ends the import without changing either counter.
                        return@map Failure.FileExchange.WrongFileOperation.toLeft()
                    }
                    is CsvLine.FileOperation -> {
                        executeFileOperation(csvLine).fold(
                            ifLeft = { return@map it.toLeft() },
                            ifRight = { isTableClear = it }
                        )
                        return@map Either.Right(None)
                    }
                    is CsvLine.WrongItem -> {
                        // Ends the import without changing either counter, and the failure carries
                        // the offending line.
                        return@map Failure.FileExchange.WrongItemFormat(csvLine.line).toLeft()
                    }
                    is CsvLine.ItemOperation -> {
                        // After the table was cleared, saved items can be inserted without an update lookup
                        if (isTableClear && csvLine is CsvLine.ItemOperation.SaveItem) {
                            // Because the table was emptied, a plain insert is used. Success adds
                            // to the loaded count and failure adds to the not-loaded count.
                            return@map insertOnly(csvLine).fold(
                                ifLeft = { countOfNotLoaded++; it.toLeft() },
                                ifRight = { countOfLoaded++; Either.Right(it) }
                            )
                        }
                        return@map insertOrDelete(csvLine).fold(
                            ifLeft = { countOfNotLoaded++; it.toLeft() },
                            ifRight = { countOfLoaded++; Either.Right(it) }
                        )
                    }
                }
            }.map {
                // Checked after every line, so an event is sent whenever the loaded count is a
                // multiple of ten, including zero or an unchanged count. For example, 25 saves
                // with no file-operation line give events here at 10 and 20 loaded, and the final
                // event carries 25.
                if (countOfLoaded % 10 == 0) {
                    progressListener.emit(
                        progress.copy(loaded = countOfLoaded, notLoaded = countOfNotLoaded)
                    )
                }
                if (it is Either.Left) {
                    result = it
                }
                return@map it
            }.takeWhile {
                // The failing element has already passed through the map above, so result holds it
                // before collection stops.
                it.isRight
            }.collect()

        // This is always sent, even after a failure, so listeners get isComplete = true with the
        // final counts.
        progressListener.emit(
            progress.copy(loaded = countOfLoaded, notLoaded = countOfNotLoaded, isComplete = true)
        )

        return result
    }

    /**
     * Returns whether the table is now empty. If deleteAll fails, its failure is returned in place
     * of the flag.
     */
    private fun executeFileOperation(fileOperation: CsvLine.FileOperation<Employee>): Either<Failure, Boolean> {
        val isTableClear = fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD
        if (isTableClear) {
            return employeeDbRepository.deleteAll().fold(
                ifLeft = { it.toLeft() },
                ifRight = { Either.Right(isTableClear) }
            )
        }
        return Either.Right(isTableClear)
    }

    private fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<Employee>): Either<Failure, None> =
        employeeDbRepository.insert(csvLine.item.toDbEntity()).fold(
            ifLeft = { it.toLeft() },
            ifRight = { Either.Right(None) }
        )

    /**
     * Used when the table was not cleared. Saves go through updateOrInsert, deletes remove the
     * entity mapped from the line's item, and the repository result is returned as is.
     */
    private fun insertOrDelete(csvLine: CsvLine.ItemOperation<Employee>): Either<Failure, None> =
        when(csvLine) {
            is CsvLine.ItemOperation.SaveItem ->
                employeeDbRepository.updateOrInsert(csvLine.item.toDbEntity())

            is CsvLine.ItemOperation.DeleteItem ->
                employeeDbRepository.delete(csvLine.item.toDbEntity())
        }
}
