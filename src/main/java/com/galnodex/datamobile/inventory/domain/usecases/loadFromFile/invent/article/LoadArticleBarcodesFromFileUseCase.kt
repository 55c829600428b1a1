/*
 * Loads article barcode rows from a CSV file into the database and reports progress through a
 * shared flow. run asks the file repository for a flow of parsed lines and hands it to
 * processLines. processLines turns each line into an Either result and counts loaded and
 * not-loaded items. A clear-and-load file operation empties the table and switches later saves to
 * plain inserts, while other saves check for an existing barcode and then update or insert.
 * Processing stops at the first failure, which becomes the returned result, and a final event with
 * the finished flag is then emitted.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.article.CsvToArticleBarcodeEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.toDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import java.io.File

class LoadArticleBarcodesFromFileUseCase(
    private val fileRepository: FileRepository,
    private val articleBarcodeDbRepository: ArticleBarcodeDbRepository,
) : UseCase<UseCase.None, LoadArticleBarcodesFromFileUseCase.Params>() {

    /**
     * If the file cannot be turned into a line flow, its failure is returned directly and no
     * progress events are emitted.
     */
    override suspend fun run(params: Params): Either<Failure, UseCase.None> =
        when (val linesResult = fileRepository.getCsvLineFlow(
            params.file, CsvToArticleBarcodeEntityMapper()
        )) {
            is Either.Left -> Either.Left(linesResult.a)
            is Either.Right -> processLines(linesResult.b, params.progressListener)
        }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<ArticleBarcode>>,
        progressListener: MutableSharedFlow<LoadingProgress>,
    ): Either<Failure, UseCase.None> {
        // Set by the most recent file operation line. It is true only after a successful
        // clear-and-load, and a later non-clear operation resets it to false.
        var isTableClear = false
        var countOfLoaded = 0
        var countOfNotLoaded = 0
        var result: Either<Failure, UseCase.None> = Either.Right(UseCase.None)
        // Initial event with zero counts and the finished flag false, sent before any line is
        // read.
        progressListener.emit(
            LoadingProgress.FileProgress.Successful(
                ExchangeFileType.ARTICLE_BARCODE,
                countOfLoaded,
                countOfNotLoaded,
                false
            )
        )
        csvLines.map { line ->
            when (line) {
                is CsvLine.WrongItem -> {
                    // A malformed line yields a failure carrying that line, which ends processing
                    // at takeWhile below.
                    Failure.FileExchange.WrongItemFormat(line.line).toLeft()
                }
                is CsvLine.WrongFileOperation -> {
                    Failure.FileExchange.WrongFileOperation.toLeft()
                }
                is CsvLine.FileOperation -> {
                    // On success the Boolean tells whether the table was cleared. On failure
                    // isTableClear keeps its old value and the Left stops the run.
                    executeFileOperation(line).also { r ->
                        if (r is Either.Right) isTableClear = r.b
                    }.map { UseCase.None }
                }
                is CsvLine.ItemOperation -> {
                    if (isTableClear && line is CsvLine.ItemOperation.SaveItem) {
                        insertOnly(line)
                    } else {
                        insertOrDelete(line)
                    }.apply {
                        // Each item outcome adds to exactly one counter, because an Either is
                        // either Left or Right.
                        if (this.isLeft) countOfNotLoaded++
                        if (this.isRight) countOfLoaded++
                    }

                }
            }
        }.map { either ->
            // Report progress on every tenth loaded item
            if (countOfLoaded % 10 == 0) {
                // The check reads countOfLoaded after this line's update. It therefore also fires
                // when a failed or non-item line leaves the count on a multiple of ten, including
                // zero, so each leading operation line produces an event.
                progressListener.emit(
                    LoadingProgress.FileProgress.Successful(
                        ExchangeFileType.ARTICLE_BARCODE,
                        countOfLoaded,
                        countOfNotLoaded,
                        false
                    )
                )
            }
            // Recorded before takeWhile stops on the Left, so the first failure reaches the caller
            // even though collect never sees it.
            if (either is Either.Left) result = either
            either
        }.takeWhile { it.isRight }.collect()

        // Final event with the finished flag true, sent whether the flow ended at a failure or at
        // the end of the file.
        progressListener.emit(
            LoadingProgress.FileProgress.Successful(
                ExchangeFileType.ARTICLE_BARCODE,
                countOfLoaded,
                countOfNotLoaded,
                true
            )
        )
        return result
    }

    internal fun executeFileOperation(
        fileOperation: CsvLine.FileOperation<ArticleBarcode>
    ): Either<Failure, Boolean> =
        if (fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD) {
            // Only CLEAR_AND_LOAD deletes rows, and a successful delete maps to true. Any other
            // type returns false without touching the database.
            articleBarcodeDbRepository.deleteAll().map { true }
        } else false.toRight()

    /**
     * Inserts without looking for an existing barcode, relying on the preceding clear. Repository
     * failures pass through unchanged.
     */
    internal fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<ArticleBarcode>): Either<Failure, UseCase.None> =
        articleBarcodeDbRepository.insert(csvLine.item.toDbEntity()).let { r ->
            when (r) {
                is Either.Left -> {
                    Either.Left(r.a)
                }
                is Either.Right -> {
                    r.b.toLong()
                    Either.Right(UseCase.None)
                }
            }
        }

    internal fun insertOrDelete(csvLine: CsvLine.ItemOperation<ArticleBarcode>): Either<Failure, UseCase.None> =
        when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> {
                val dbEntity = csvLine.item.toDbEntity()
                // Existing rows are matched by article id and barcode value: a match is updated,
                // otherwise the row is inserted. A lookup failure skips both and is returned.
                articleBarcodeDbRepository.hasBarcode(dbEntity.articleId, dbEntity.value).let { result ->
                    when (result) {
                        is Either.Left -> {
                            Either.Left(result.a)
                        }
                        is Either.Right -> {
                            if (result.b) {
                                articleBarcodeDbRepository.update(dbEntity)
                            } else {
                                articleBarcodeDbRepository.insert(dbEntity)
                            }
                        }
                    }
                }.map { UseCase.None }
            }

            is CsvLine.ItemOperation.DeleteItem -> {
                // The repository's delete result is returned as is.
                articleBarcodeDbRepository.delete(csvLine.item.toDbEntity())
            }
        }

    /**
     * progressListener receives every event from processLines, and file is the CSV source read
     * through the file repository.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
