/*
 * Imports a CSV file of articles into the article database and reports progress to a shared flow.
 * run asks FileRepository for a flow of parsed CsvLine values and, on success, passes it to
 * processLines, which handles the lines in order: a file-operation line may empty the table, item
 * lines are saved or deleted through ArticleDbRepository, and malformed lines become failures.
 * Local counters and a cleared-table flag are updated line by line. Progress is emitted at the
 * start, periodically and at the end, and the first failing line stops the import and becomes the
 * returned result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.invent.article.CsvToArticleEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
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

/**
 * Yields None on success; the caller supplies the progress flow and the source file through
 * Params.
 */
class LoadArticlesFromFileUseCase(
    private val fileRepository: FileRepository,
    private val articleDbRepository: ArticleDbRepository,
) : UseCase<UseCase.None, LoadArticlesFromFileUseCase.Params>() {

    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )

    override suspend fun run(params: Params): Either<Failure, None> {
        /**
         * A Left from opening or parsing the file is returned as is, before any progress is
         * emitted.
         */
        return when (val loadingEither = fileRepository.getCsvLineFlow(params.file, CsvToArticleEntityMapper())) {
            is Either.Left -> Either.Left(loadingEither.a)
            is Either.Right -> processLines(loadingEither.b, params.progressListener)
        }
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<Article>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {

        // Stays Right unless a line fails; the second map replaces it with the failing line's
        // Left, and no later line is processed after that.
        var result: Either<Failure, None> = None.toRight()
        var countOfLoaded: Int = 0
        var countOfNotLoaded: Int = 0
        // Set by a file-operation line: true only after CLEAR_AND_LOAD has deleted all rows, which
        // lets later SaveItem lines use a plain insert; any other operation sets it to false.
        var isTableClear = false
        val initialProgress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.ARTICLE,
            loaded = countOfLoaded,
            notLoaded = countOfNotLoaded,
            isComplete = false
        )

        // Sent before any line is read, so listeners get zero counts with isComplete false even
        // for an empty file.
        progressListener.emit(initialProgress)

        csvLines
            .map { line ->
                when (line) {
                    is CsvLine.FileOperation -> {
                        executeFileOperation(line).also { either ->
                            if (either is Either.Right) isTableClear = either.b
                        }.map { None }
                    }

                    is CsvLine.WrongFileOperation -> Failure.FileExchange.WrongFileOperation.toLeft()

                    is CsvLine.ItemOperation ->

                        if (isTableClear && line is CsvLine.ItemOperation.SaveItem)
                            // Each item line increments exactly one counter, chosen by whether the
                            // repository call returned Left or Right; DeleteItem lines take the
                            // insertOrDelete path even after a clear.
                            insertOnly(line).also { either ->
                                if (either.isLeft) countOfNotLoaded++
                                if (either.isRight) countOfLoaded++
                            } else insertOrDelete(line).also { either ->
                            if (either.isLeft) countOfNotLoaded++
                            if (either.isRight) countOfLoaded++
                        }

                    is CsvLine.WrongItem -> Failure.FileExchange.WrongItemFormat(line.line).toLeft()
                }

            }.map { either ->
                if (countOfLoaded % 10 == 0) {
                    // Runs after any line that leaves countOfLoaded at a multiple of ten, for
                    // example after the 10th and 20th saved items, and also after lines that leave
                    // the count at 0 or unchanged on such a multiple.
                    progressListener.emit(
                        initialProgress.copy(
                            loaded = countOfLoaded,
                            notLoaded = countOfNotLoaded
                        )
                    )
                }
                // Stored here, before takeWhile, so the failing line's Left is kept as the result
                // even though takeWhile drops it and stops collection.
                if (either.isLeft) result = either
                either


            }.takeWhile { it.isRight }.collect()

        // Sent even after a failure, so listeners always get isComplete = true. Because any Left
        // ends the flow, failed is at most 1 here.
        progressListener.emit(
            initialProgress.copy(
                loaded = countOfLoaded,
                notLoaded = countOfNotLoaded,
                isComplete = true
            )
        )

        return result
    }

    private fun executeFileOperation(fileOperation: CsvLine.FileOperation<Article>): Either<Failure, Boolean> {
        // Any type other than CLEAR_AND_LOAD does nothing and returns false; a failed deleteAll
        // comes back as Left and ends the import.
        return if (fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD)
            articleDbRepository.deleteAll().map { true }
        else false.toRight()
    }

    /**
     * A plain insert is enough here because the table was emptied earlier in the same file, so no
     * existing row can match.
     */
    private fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<Article>) =
        articleDbRepository.insert(csvLine.item.toDbEntity()).map { None }

    /**
     * Without a prior clear, saves go through updateOrInsert and deletes through delete, each
     * given the article converted to its database entity.
     */
    private fun insertOrDelete(csvLine: CsvLine.ItemOperation<Article>): Either<Failure, None> =
        when (csvLine) {
            is CsvLine.ItemOperation.SaveItem -> articleDbRepository.updateOrInsert(csvLine.item.toDbEntity())
            is CsvLine.ItemOperation.DeleteItem -> articleDbRepository.delete(csvLine.item.toDbEntity())
        }
}
