/*
 * Loads subject barcode rows from a CSV exchange file into the local database while publishing
 * progress. run asks the file repository for a flow of parsed lines and returns a Left from it
 * unchanged; otherwise processLines walks the flow in order. A file-operation line with
 * CLEAR_AND_LOAD empties the table, and later save lines are then inserted without an existence
 * check; other item lines are upserted or deleted. Loaded and not-loaded counts go to the shared
 * progress flow, and processing stops at the first Left, which becomes the result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToSubjectBarcodeEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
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

class LoadSubjectBarcodesFromFileUseCase(
    private val fileRepository: FileRepository,
    private val subjectBarcodeDbRepository: SubjectBarcodeDbRepository,
) : UseCase<None, LoadSubjectBarcodesFromFileUseCase.Params>() {

    /**
     * Carries the file to read and the shared flow that receives progress snapshots while the load
     * runs.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File,
    )

    override suspend fun run(params: Params): Either<Failure, None> {
        /**
         * If this returns a Left, run hands it back without touching the database or emitting any
         * progress.
         */
        val csvLineFlow = fileRepository.getCsvLineFlow(
            file = params.file,
            mapper = CsvToSubjectBarcodeEntityMapper(),
        )

        return when (csvLineFlow) {
            is Either.Left -> Either.Left(csvLineFlow.a)
            is Either.Right -> processLines(csvLineFlow.b, params.progressListener)
        }
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<SubjectBarcode>>,
        progressListener: MutableSharedFlow<LoadingProgress>,
    ): Either<Failure, None> {
        // Stays Right(None) unless a Left passes through the progress step, where it is
        // overwritten; this is what run finally returns.
        var result: Either<Failure, None> = Either.Right(None)

        var countOfNotLoaded = 0
        var countOfLoaded = 0
        // Set by a file-operation line and read by the item lines after it, so a clear only
        // affects items that follow it in the file.
        var isTableClear = false
        // Template snapshot that later emissions copy with fresh counts, keeping fileType as
        // SUBJECT_BARCODE.
        val rowsProgress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.SUBJECT_BARCODE,
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = false,
        )

        // Zero-count snapshot so listeners see the load start before any row is handled.
        progressListener.emit(rowsProgress)

        // Flow operators run one after another in this coroutine, which keeps the shared counters
        // and isTableClear consistent between the lambdas; WrongFileOperation and WrongItem lines
        // become Lefts without changing either counter.
        csvLines
            .map { csvLine ->
                when (csvLine) {
                    is CsvLine.FileOperation -> executeFileOperation(fileOperation = csvLine)
                        .onRight { isTableClear = it }
                        .map { None }
                    is CsvLine.ItemOperation ->
                        // Если таблица очищена, то перед добавлением строки не нужно
                        // проверять ее на существование, поэтому вставляем только
                        // элементы с типом SaveItem. Такое может случиться при импорте файла.
                        (if (isTableClear && csvLine is CsvLine.ItemOperation.SaveItem) {
                            insertOnly(csvLine = csvLine)
                        } else {
                            insertOrDelete(csvLine = csvLine)
                        }).onRight { countOfLoaded++ }
                            .onLeft { countOfNotLoaded++ }
                    is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()
                    is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(itemData = csvLine.line).toLeft()
                }
            }
            .map { res ->
                if (countOfLoaded % 10 == 0)
                    // Emits only when countOfLoaded is a multiple of 10, e.g. after rows 10 and
                    // 20; the check runs for every line, so a non-counting line at such a value,
                    // like a file operation at count 0, emits again.
                    progressListener.emit(
                        rowsProgress.copy(
                            loaded = countOfLoaded,
                            notLoaded = countOfNotLoaded,
                        )
                    )
                // Capturing the Left here is required because takeWhile drops the first Left and
                // ends collection, so the failing line is the last one processed.
                if (res is Either.Left) result = res
                res
            }
            .takeWhile { it.isRight }
            .collect()

        // The completion snapshot is emitted whether the flow ran to its end or stopped at a Left.
        progressListener.emit(
            rowsProgress.copy(
                isComplete = true,
                loaded = countOfLoaded,
                notLoaded = countOfNotLoaded,
            )
        )

        return result
    }

    /**
     * Returns Right(true) only for CLEAR_AND_LOAD after deleteAll succeeds; any other type gives
     * Right(false), which also resets isTableClear for later lines.
     */
    internal fun executeFileOperation(
        fileOperation: CsvLine.FileOperation<SubjectBarcode>,
    ): Either<Failure, Boolean> =
        (fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD).let { shouldClearTable ->
            if (shouldClearTable) {
                // flatMap keeps a deleteAll failure as the Left, so isTableClear is left unchanged
                // and processing stops.
                subjectBarcodeDbRepository.deleteAll().flatMap { Either.Right(shouldClearTable) }
            } else {
                Either.Right(shouldClearTable)
            }
        }

    /**
     * Called only after the table was emptied, so it skips the hasBarcode lookup that
     * insertOrDelete performs.
     */
    internal fun insertOnly(
        csvLine: CsvLine.ItemOperation.SaveItem<SubjectBarcode>,
    ): Either<Failure, None> =
        subjectBarcodeDbRepository.insert(csvLine.item.toDbEntity()).flatMap {
            // Drops the insert's Right value so the result type is None.
            Either.Right(None)
        }

    /**
     * Save lines are upserted, with hasBarcode matching on subjectId and barcode value before
     * choosing update or insert; delete lines pass the mapped entity to delete and return its
     * Either as is.
     */
    internal fun insertOrDelete(
        csvLine: CsvLine.ItemOperation<SubjectBarcode>,
    ): Either<Failure, None> =
        when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> csvLine.item
                .toDbEntity().let { subjectBarcodeDb ->
                    subjectBarcodeDbRepository.hasBarcode(
                        subjectId = subjectBarcodeDb.subjectId,
                        barcode = subjectBarcodeDb.value,
                    ).flatMap { hasBarcode ->
                        if (hasBarcode) subjectBarcodeDbRepository.update(subjectBarcodeDb)
                        else subjectBarcodeDbRepository.insert(subjectBarcodeDb)
                    }.map { None }
                }
            is CsvLine.ItemOperation.DeleteItem -> subjectBarcodeDbRepository.delete(
                subjectBarcodeDb = csvLine.item.toDbEntity()
            )
        }
}
