/*
 * Imports subject RFID records from a CSV exchange file into the database and reports progress as
 * it goes. run asks FileRepository for a flow of parsed CsvLine values and hands it to
 * processLines. processLines turns each line into an Either result through executeFileOperation,
 * insertOnly or insertOrDelete. A CLEAR_AND_LOAD file operation empties the table and makes later
 * save lines plain inserts. Processing stops at the first Left, which becomes the result, and
 * counts are pushed to the caller's MutableSharedFlow during the run and once more at the end.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToSubjectRfidEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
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

class LoadSubjectRfidsFromFileUseCase(
    private val fileRepository: FileRepository,
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
) : UseCase<UseCase.None, LoadSubjectRfidsFromFileUseCase.Params>() {

    /**
     * A Left from opening or parsing the file is returned as is, before any progress is emitted.
     */
    override suspend fun run(params: Params): Either<Failure, None> {
        return fileRepository.getCsvLineFlow(
            params.file,
            CsvToSubjectRfidEntityMapper()
        ).let { csvLineFlow ->
            when (csvLineFlow) {
                is Either.Left -> Either.Left(csvLineFlow.a)
                is Either.Right -> processLines(csvLineFlow.b, params.progressListener)
            }
        }
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<SubjectRfid>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        // Stays Right unless some line yields a Left, which the stage before takeWhile stores here
        // so it outlives the stop.
        var finalResult: Either<Failure, None> = None.toRight()
        var countOfLoaded = 0
        var countOfNotLoaded = 0
        var progress: LoadingProgress.FileProgress.Successful =
            LoadingProgress.FileProgress.Successful(
                fileType = ExchangeFileType.SUBJECT_RFID,
                loaded = countOfLoaded,
                notLoaded = countOfNotLoaded,
                isComplete = false
            )
        // Set from every successful file operation result, so a later non-clearing operation line
        // turns it back to false.
        var isTableClear = false
        // The zero-count, incomplete state goes out before the first line is read.
        progressListener.emit(progress)

        csvLines
            .map { csvLine ->
                when (csvLine) {
                    is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()
                    is CsvLine.FileOperation -> {
                        executeFileOperation(csvLine).let { result ->
                            if (result is Either.Right) isTableClear = result.b
                            result.map { None }
                        }
                    }

                    is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(csvLine.line).toLeft()
                    is CsvLine.ItemOperation -> {
                        // После очистки таблицы сохраняемые записи вставляются без проверки наличия
                        val result = if (isTableClear && csvLine is CsvLine.ItemOperation.SaveItem) {
                            insertOnly(csvLine)
                        } else insertOrDelete(csvLine)

                        result.also {
                            // Only item lines move the counters; file operation lines and
                            // malformed lines leave both unchanged. The next stage emits whenever
                            // countOfLoaded is a multiple of 10, for example after the 10th and
                            // 20th loaded item, so while the count rests on such a value every
                            // further line sends the same numbers again.
                            if (it is Either.Left) countOfNotLoaded++
                            if (it is Either.Right) countOfLoaded++
                        }
                    }
                }
            }
            .map { result ->
                if (countOfLoaded % 10 == 0) progressListener.emit(
                    progress.copy(
                        loaded = countOfLoaded,
                        notLoaded = countOfNotLoaded
                    )
                )
                // The Left is recorded before takeWhile drops it and ends collection, so
                // finalResult holds the first failure and no later line is processed.
                if (result is Either.Left) finalResult = result
                result
            }
            .takeWhile { it.isRight }
            .collect()

        // The final isComplete = true progress is emitted on failure as well as on success.
        progress = progress.copy(
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = true
        )
        progressListener.emit(progress)
        return finalResult
    }

    // Вернет true, если произошла очистка таблицы
    internal fun executeFileOperation(fileOperation: CsvLine.FileOperation<SubjectRfid>): Either<Failure, Boolean> {
        return when (fileOperation.type) {
            // A deleteAll failure passes through as Left, and on success the table counts as
            // cleared; every other operation type reports false without touching the table.
            ExchangeFileOperationType.CLEAR_AND_LOAD -> subjectRfidDbRepository.deleteAll().map { true }
            else -> false.toRight()
        }
    }

    internal fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<SubjectRfid>): Either<Failure, None> {
        // Skips the hasRfid lookup and relies on the table having just been emptied.
        return subjectRfidDbRepository.insert(csvLine.item.toDbEntity()).map { None }
    }

    // Updates an existing RFID or inserts a new one; delete items are removed by subject and value
    internal fun insertOrDelete(csvLine: CsvLine.ItemOperation<SubjectRfid>): Either<Failure, None> =
        when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> {
                val dbEntity = csvLine.item.toDbEntity()
                // An existing record is matched by subjectId and value; a failed lookup is
                // returned without writing anything.
                when (val hasRfidResult = subjectRfidDbRepository.hasRfid(dbEntity.subjectId, dbEntity.value)) {
                    is Either.Left -> Either.Left(hasRfidResult.a)
                    is Either.Right ->
                        if (hasRfidResult.b) subjectRfidDbRepository.update(dbEntity)
                        else subjectRfidDbRepository.insert(dbEntity)
                }.map { None }
            }

            is CsvLine.ItemOperation.DeleteItem -> {
                // Delete lines do no lookup and return the repository result directly.
                subjectRfidDbRepository.delete(csvLine.item.subjectId, csvLine.item.value)
            }
        }

    /**
     * Input for run: the CSV file to read and the flow that receives LoadingProgress updates.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
