/*
 * Loads inventory documents and their tasks from a CSV file. run gets a flow of parsed lines from
 * FileRepository, and processLines applies them in order. Each document line becomes the current
 * document, and the task lines that follow are written with its id. The state shared across lines
 * is the CLEAR_AND_LOAD flag, the current document id and the first failure, which stops
 * processing and is returned.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectTask
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocCsvLine
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class LoadSubjectDocWithTasksFromFileUseCase(
    private val fileRepository: FileRepository,
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository
) : UseCase<UseCase.None, LoadSubjectDocWithTasksFromFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // Берём строки CSV из файла в виде Flow
        return fileRepository.getInventSubjectDocsCsvLineFlow(params.file)
            .flatMap { csvLines -> processLines(csvLines) }
    }

    /**
     * Обрабатываем поток строк: документы и задачи вставляем (при CLEAR_AND_LOAD
     * документ и его задачи предварительно удаляются) или обновляем/вставляем.
     * Обработка останавливается на первой ошибке
     */
    private suspend fun processLines(flow: Flow<InventSubjectDocCsvLine>): Either<Failure, None> {
        var result: Either<Failure, None> = None.toRight()
        // Replaced by each operation line. While true, each document is deleted together with its
        // tasks and reinserted, and its tasks become plain inserts.
        var isTasksDelete = false
        // Id of the latest document line; each task line takes it as docId, so a task belongs to
        // the document line above it.
        var docOutId: String = ""
        flow.map {
            when (it) {
                is InventSubjectDocCsvLine.WrongFileOperation ->
                    Failure.FileExchange.WrongFileOperation.toLeft()

                is InventSubjectDocCsvLine.FileOperation -> {
                    isTasksDelete = it.type == ExchangeFileOperationType.CLEAR_AND_LOAD
                    None.toRight()
                }

                is InventSubjectDocCsvLine.Error ->
                    None.toRight()

                is InventSubjectDocCsvLine.SubjectDoc -> {
                    docOutId = it.subjectDoc.id

                    // Example: with CLEAR_AND_LOAD, doc D followed by tasks T1 and T2 runs
                    // deleteById(D), deleteByDocId(D), insert D, insert T1, insert T2. flatMap
                    // skips the remaining steps after the first Left.
                    if (isTasksDelete) {
                        val docLine = it
                        return@map deleteDoc(docOutId)
                            .flatMap { _ -> deleteTask(docOutId) }
                            .flatMap { _ -> insertDoc(docLine) }
                    }
                    // Without clearing, the document is upserted and no tasks are deleted.
                    updateOrInsertDoc(it)
                }

                is InventSubjectDocCsvLine.SubjectTask -> {
                    val task = InventSubjectTask(
                        subjectId = it.subjectTask.subjectId,
                        qty = it.subjectTask.qty,
                        docId = docOutId
                    )
                    if (isTasksDelete) {
                        // Relies on the delete having run when the document line was read under
                        // the same flag; if the flag is set between a document line and its tasks,
                        // that delete is skipped.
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
            // Stops at the first Left and cancels the upstream, so later lines are never read.
            it.isRight
        }.collect()


        // Right None if no line failed, which includes an empty file.
        return result
    }

    /**
     * The following flatMap ignores its Right value; only a Left stops the chain.
     */
    private fun deleteDoc(docId: String) =
        inventSubjectDocDbRepository.deleteById(docId)

    /**
     * The insert result is mapped to None to match the results of the other lines.
     */
    private fun insertDoc(csvLine: InventSubjectDocCsvLine.SubjectDoc) =
        inventSubjectDocDbRepository
            .insert(csvLine.subjectDoc.toDbEntity())
            .map { None }

    private fun updateOrInsertDoc(csvLine: InventSubjectDocCsvLine.SubjectDoc) =
        inventSubjectDocDbRepository.updateOrInsert(csvLine.subjectDoc.toDbEntity())

    /**
     * Called only on the clearing path, after the document is deleted and before it is reinserted.
     */
    private fun deleteTask(docId: String) =
        inventSubjectTaskDbRepository.deleteByDocId(docId)

    private fun insertTask(subjectTask: InventSubjectTask) =
        inventSubjectTaskDbRepository
            .insert(subjectTask.toDbEntity())
            .map { None }

    private fun updateOrInsertTask(subjectTask: InventSubjectTask) =
        inventSubjectTaskDbRepository.updateOrInsert(subjectTask.toDbEntity())

    /**
     * Only the file is needed; this load reports no progress.
     */
    class Params(
        val file: File
    )
}
