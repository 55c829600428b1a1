/*
 * Loads article RFID rows from a CSV file into the database and reports progress through a shared
 * flow. run asks the file repository for a flow of parsed lines and hands it to processLines,
 * which turns each line into an Either: file operations may empty the table, and item lines are
 * inserted, updated or deleted. Loaded and not-loaded counters are changed inside the flow, and
 * progress is emitted at the start, periodically, and at the end with a finished flag set.
 * Processing stops at the first Left, which becomes the returned result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.article.CsvToArticleRfidEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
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
import kotlinx.coroutines.flow.transform

class LoadArticleRfidsFromFileUseCase(
    private val fileRepository: FileRepository,
    private val articleRfidDbRepository: ArticleRfidDbRepository
) : UseCase<UseCase.None, LoadArticleRfidsFromFileUseCase.Params>() {

    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )

    override suspend fun run(params: Params): Either<Failure, None> {
        /**
         * If the repository cannot produce a line flow, its failure is returned at once and no
         * progress is emitted.
         */
        return fileRepository.getCsvLineFlow(params.file, CsvToArticleRfidEntityMapper())
            .fold(
                { it.toLeft() },
                {
                    processLines(csvLines = it, progressListener = params.progressListener)
                }
            )
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<ArticleRfid>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        var errorResult: Either<Failure, None> = None.toRight()
        var countOfLoaded = 0
        var countOfNotLoaded = 0
        // Holds the result of the latest file operation: a CLEAR_AND_LOAD sets it true, and any
        // other operation type sets it back to false.
        var isTableClear = false

        progressListener.emit(
            LoadingProgress.FileProgress.Successful(ExchangeFileType.ARTICLE_RFID, countOfLoaded, countOfNotLoaded, false)
        )

        csvLines.map {
            when (it) {
                is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()
                is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(it.line).toLeft()
                is CsvLine.FileOperation -> executeFileOperation(it).onRight { isTableClear = it }.map { None }
                is CsvLine.ItemOperation -> {
                    val result = when {
                        // While the table is cleared, save lines skip the existence lookup and
                        // insert directly. Delete lines still go through insertOrDelete.
                        isTableClear && it is CsvLine.ItemOperation.SaveItem -> insertOnly(it)
                        else -> insertOrDelete(it)
                    }
                    // Item results are counted here, but a failure also ends the whole load, so
                    // countOfNotLoaded is at most 1 when processing stops.
                    if (result is Either.Left) countOfNotLoaded++
                    if (result is Either.Right) countOfLoaded++
                    result
                }
            }
        }.transform { either ->
            // Report progress every 10 loaded items
            if (countOfLoaded % 10 == 0) {
                progressListener.emit(
                    LoadingProgress.FileProgress.Successful(ExchangeFileType.ARTICLE_RFID, countOfLoaded, countOfNotLoaded, false)
                )
            }
            if (either is Either.Left) {
                // The Left is saved before it is emitted, because takeWhile drops it and ends
                // collection. Without this, the method would report success.
                errorResult = either
            }
            emit(either)
        }.takeWhile { it.isRight }.collect()

        // The final progress has the finished flag set to true and is sent on success and on
        // failure alike.
        progressListener.emit(
            LoadingProgress.FileProgress.Successful(ExchangeFileType.ARTICLE_RFID, countOfLoaded, countOfNotLoaded, true)
        )

        return errorResult
    }

    fun executeFileOperation(fileOperation: CsvLine.FileOperation<ArticleRfid>): Either<Failure, Boolean> {
        return when (fileOperation.type) {
            // A failed deleteAll passes through as a Left and stops the load.
            ExchangeFileOperationType.CLEAR_AND_LOAD -> articleRfidDbRepository.deleteAll().map { true }
            else -> false.toRight()
        }
    }

    fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<ArticleRfid>): Either<Failure, None> {
        val entity = csvLine.item.toDbEntity()
        val saveResult = articleRfidDbRepository.insert(entity)
        return saveResult.map { None }
    }

    fun insertOrDelete(csvLine: CsvLine.ItemOperation<ArticleRfid>): Either<Failure, None> {
        return when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> {
                val entity = csvLine.item.toDbEntity()
                // If the (articleId, rfid) pair already exists, the row is updated; otherwise it
                // is inserted. A failed lookup is returned unchanged.
                val saveResult = articleRfidDbRepository.hasRfid(
                    articleId = entity.articleId,
                    rfid = entity.value
                ).fold(
                    { Either.Left(it) },
                    {
                        if (it) {
                            articleRfidDbRepository.update(entity)
                        } else {
                            articleRfidDbRepository.insert(entity)
                        }
                    }
                )
                saveResult.map { None }
            }
            is CsvLine.ItemOperation.DeleteItem -> {
                // The repository's delete result is returned directly as this line's outcome.
                articleRfidDbRepository.delete(
                    articleId = csvLine.item.articleId,
                    rfid = csvLine.item.value
                )
            }
        }
    }
}
