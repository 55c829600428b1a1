/*
 * Imports inventory article documents and their tasks from a CSV file into the database. run gets
 * a Flow of parsed CSV lines from FileRepository and hands it to processLines, which turns each
 * line, in file order, into a database step that returns Either. A file-operation line picks the
 * mode: documents are either deleted together with their tasks and then re-inserted, or
 * updated-or-inserted. Each task line is attached to the document line read most recently before
 * it, and the first Left stops the import and becomes the result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleTask
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocCsvLine
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class LoadArticleDocWithTasksFromFileUseCase(
    private val fileRepository: FileRepository,
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val inventArticleTaskDbRepository: InventArticleTaskDbRepository
) : UseCase<UseCase.None, LoadArticleDocWithTasksFromFileUseCase.Params>() {

    /**
     * If reading the file yields a Left, flatMap returns it as is and processLines is never
     * called.
     */
    override suspend fun run(params: Params): Either<Failure, None> {
        // Берём строки CSV из файла в виде Flow
        return fileRepository.getInventArticleDocsCsvLineFlow(params.file)
            .flatMap { csvLines -> processLines(csvLines) }
    }

    /**
     * Обрабатываем поток строк: документы и задачи вставляем (при CLEAR_AND_LOAD
     * документ и его задачи предварительно удаляются) или обновляем/вставляем.
     * Обработка останавливается на первой ошибке
     */
    private suspend fun processLines(flow: Flow<InventArticleDocCsvLine>): Either<Failure, None> {
        // Stays Right(None) unless a step fails, so a file with no failing line reports success.
        var result: Either<Failure, None> = None.toRight()
        // Set only by FileOperation lines; a later FileOperation line of another type switches the
        // mode back for the documents that follow.
        var isTasksDelete = false
        // Holds the id of the latest document line; task lines take their docId from it, so tasks
        // must come after their document in the file.
        var docOutId: String = ""
        flow.map {
            // Error lines map to Right, so they are skipped without stopping the import, unlike
            // WrongFileOperation.
            when (it) {
                is InventArticleDocCsvLine.WrongFileOperation ->
                    Failure.FileExchange.WrongFileOperation.toLeft()

                is InventArticleDocCsvLine.FileOperation -> {
                    isTasksDelete = it.type == ExchangeFileOperationType.CLEAR_AND_LOAD
                    None.toRight()
                }

                is InventArticleDocCsvLine.Error ->
                    None.toRight()

                is InventArticleDocCsvLine.ArticleDoc -> {
                    docOutId = it.articleDoc.id

                    if (isTasksDelete) {
                        val docLine = it
                        // The delete, the task delete and the insert run in this order, and each
                        // one runs only if the one before returned Right.
                        return@map deleteDoc(docOutId)
                            .flatMap { deleteTask(docOutId) }
                            .flatMap { insertDoc(docLine) }
                    }
                    updateOrInsertDoc(it)
                }

                is InventArticleDocCsvLine.ArticleTask -> {
                    val task = InventArticleTask(
                        articleId = it.articleTask.articleId,
                        qty = it.articleTask.qty,
                        docId = docOutId
                    )
                    // In clear-and-load mode this document's tasks were deleted before it was
                    // inserted, so a plain insert is used here.
                    if (isTasksDelete) {
                        return@map insertTask(task)
                    }
                    updateOrInsertTask(task)
                }
            }
        }.map {
            // Запоминаем ошибку, на которой остановится обработка
            if (it is Either.Left) result = it
            it
        }.takeWhile {
            it.isRight
        }.collect()


        return result
    }

    private fun deleteDoc(docId: String) =
        inventArticleDocDbRepository.deleteById(docId)

    /**
     * The insert result is mapped to None so that every branch of the when yields Either<Failure,
     * None>.
     */
    private fun insertDoc(csvLine: InventArticleDocCsvLine.ArticleDoc) =
        inventArticleDocDbRepository
            .insert(csvLine.articleDoc.toDbEntity())
            .map { None }

    private fun updateOrInsertDoc(csvLine: InventArticleDocCsvLine.ArticleDoc) =
        inventArticleDocDbRepository.updateOrInsert(csvLine.articleDoc.toDbEntity())

    private fun deleteTask(docId: String) =
        inventArticleTaskDbRepository.deleteByDocId(docId)

    private fun insertTask(articleTask: InventArticleTask) =
        inventArticleTaskDbRepository
            .insert(articleTask.toDbEntity())
            .map { None }

    private fun updateOrInsertTask(articleTask: InventArticleTask) =
        inventArticleTaskDbRepository.updateOrInsert(articleTask.toDbEntity())

    class Params(
        val file: File
    )
}
