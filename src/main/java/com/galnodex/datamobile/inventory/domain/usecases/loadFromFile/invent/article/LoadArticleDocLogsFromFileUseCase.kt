/*
 * Loads document log lines from a CSV file into the database. run asks the file repository for a
 * flow of parsed lines and passes it to processLines, which reads the lines in order while keeping
 * the current document id and a clear-before-load flag. A document header line checks that the
 * document exists and, if a preceding operation line asked to clear, deletes that document's logs
 * through the log repository. Each log line after a header becomes a new log row tied to that
 * header's document. The first failure stops reading and is returned; otherwise None is returned.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine.ArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine.ArticleLog
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine.Error
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine.FileOperation
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine.WrongFileOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.extensions.generateOperationId
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

/**
 * Usecase для загрузки логов документов из заданного файла
 */
class LoadArticleDocLogsFromFileUseCase(
    private val fileRepository: FileRepository,
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val inventArticleLogDbRepository: InventArticleLogDbRepository
) : UseCase<None, LoadArticleDocLogsFromFileUseCase.Params>() {

    /**
     * Метод, который позволяет загрузить логи в БД
     *
     * NOTE:
     * Перед строками логов должен идти заголовок документа, если его нет, то метод вернет
     * соответствующую ошибку.
     *
     * @return Ошибка или None.
     * */
    override suspend fun run(params: Params): Either<Failure, None> {
        // Получаем flow строк и идем их итерировать
        return fileRepository.getInventArticleDocLogsCsvLineFlow(params.file).flatMap { csvLines ->
            processLines(csvLines)
        }
    }

    private suspend fun processLines(csvLines: Flow<InventArticleDocLogCsvLine>): Either<Failure, None> {
        // Starts as success and is overwritten only by the first Left, because takeWhile ends
        // collection right after it.
        var result: Either<Failure, None> = None.toRight()
        // The flag is read when a header arrives, so an operation line only affects the headers
        // that follow it.
        var isTableClear = false
        // id текущего документа
        var docOutId: String? = null

        // The flow operators are lazy. Nothing runs until collect at the end, which then handles
        // one line at a time in file order.
        csvLines.map {
            return@map when (it) {
                is ArticleDoc -> {
                    // Log lines attach to this id until the next header replaces it.
                    docOutId = it.articleDoc.id
                    // Проверяем, что id документа есть в базе
                    checkDocExists(docOutId!!).flatMap {
                        // Clearing runs only when the flag is on and only after the existence
                        // check succeeds. A missing document therefore never triggers a delete.
                        if (isTableClear) deleteLogs(docOutId!!)
                        else None.toRight()
                    }
                }

                is ArticleLog -> {
                    // A log line that comes before any header yields DocNotFound, which ends the
                    // load.
                    docOutId?.let { id ->
                        val logDb = it.articleLog
                        // Every row gets a fresh operation id, File as its source and an empty
                        // user id. Only the article id and quantity come from the CSV line.
                        insertLog(
                            InventArticleLog(
                                id = generateOperationId(),
                                docId = id,
                                articleId = logDb.articleId,
                                barcode = null,
                                rfid = null,
                                writeOffId = null,
                                userId = "",
                                comment = null,
                                qty = logDb.qty,
                                source = DocLogSource.File,
                            )
                        )
                    } ?: Failure.FileExchange.DocNotFound.toLeft()
                }

                is Error -> {
                    // Error lines are skipped without stopping the load.
                    None.toRight()
                }

                is FileOperation -> {
                    // Each operation line overwrites the flag. For example, CLEAR_AND_LOAD
                    // followed by another operation type turns clearing off for the later headers.
                    isTableClear = it.type == ExchangeFileOperationType.CLEAR_AND_LOAD
                    None.toRight()
                }

                is WrongFileOperation -> {
                    // An operation line of an unrecognised type aborts the whole load.
                    Failure.FileExchange.WrongFileOperation.toLeft()
                }
            }
        }.map { either ->
            // Запоминаем первую ошибку, после неё обработка строк прекращается
            if (either is Either.Left) {
                // The Left is stored here before takeWhile drops it, so it is what run returns.
                result = either
            }
            return@map either
        }.takeWhile { it.isRight }
            .collect()

        // Rows inserted before a failure are not undone here.
        return result
    }


    private fun checkDocExists(docId: String): Either<Failure, None> {
        // Any Left from the lookup, whatever its cause, is reported as DocNotFound.
        return when (inventArticleDocDbRepository.getById(docId)) {
            is Either.Left -> Failure.FileExchange.DocNotFound.toLeft()
            is Either.Right -> None.toRight()
        }
    }

    /**
     * The repository's result is returned as is, so a failed delete stops the load.
     */
    private fun deleteLogs(docId: String): Either<Failure, None> =
        inventArticleLogDbRepository.deleteAllWithFileSourceByDocId(docId)

    private fun insertLog(articleLog: InventArticleLog): Either<Failure, None> {
        // The inserted value is discarded on success, and a Left passes through unchanged.
        return inventArticleLogDbRepository.insert(articleLog.toDbEntity()).map { None }
    }

    /**
     * The file is handed unchanged to the file repository.
     */
    class Params(val file: File)
}
