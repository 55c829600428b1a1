/*
 * Loads every incoming exchange file of the invent article doc log type through the file-loading
 * use case and reports progress on a shared flow. Listeners see a zero-count start event, one
 * event per file, then a final event marked complete; an empty file list emits nothing. A loaded
 * file is always deleted, a failed one only for FTP imports. Only a failure to list the files ends
 * the run early as Left; per-file failures are counted and the result is still None.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocLogsFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

class GetInventArticleDocLogFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadArticleDocLogsFromFileUseCase: LoadArticleDocLogsFromFileUseCase
) : UseCase<UseCase.None, GetInventArticleDocLogFilesIfExistsAndLoadUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, None> {
        val fileType = ExchangeFileType.INVENT_ARTICLE_DOC_LOG
        var successfulCount = 0
        var errorsCount = 0
        // emit suspends, so a slow collector on the flow can slow this loop.
        when (val files = fileRepository.getIncomingFilesByType(fileType)) {
            is Either.Left -> return Either.Left(files.a)
            is Either.Right -> {
                if (files.b.isNotEmpty()) {
                    // The start event carries zero counts so a listener can show the file type
                    // before any file is processed.
                    val toEmit = LoadingProgress.FileProgress.Successful(
                        fileType,
                        successfulCount,
                        errorsCount,
                        isComplete = false
                    )
                    params.progressListener.emit(toEmit)
                }
                files.b.forEach {
                    when (val fileDataResult = loadArticleDocLogsFromFileUseCase.run(
                        LoadArticleDocLogsFromFileUseCase.Params(it)
                    )) {
                        is Either.Left -> {
                            // The Failed event carries no counts; the new error total first
                            // appears in the next Successful event.
                            errorsCount++
                            val errorToEmit = LoadingProgress.FileProgress.Failed(
                                fileType,
                                fileDataResult.a
                            )
                            params.progressListener.emit(errorToEmit)
                            // Failed files are removed only when they came from FTP
                            if (params.isFromFtp) fileRepository.deleteFile(it)


                        }
                        is Either.Right -> {
                            // Example with files A ok, B failing, C ok: events are
                            // Successful(1,0), Failed, Successful(2,1), then the final
                            // Successful(2,1, complete).
                            successfulCount++
                            val toEmit = LoadingProgress.FileProgress.Successful(
                                fileType,
                                successfulCount,
                                errorsCount,
                                isComplete = false
                            )
                            params.progressListener.emit(toEmit)
                            // Deletion comes after the progress event and only for a file that
                            // loaded without error.
                            fileRepository.deleteFile(it)


                        }
                    }
                }
                if (files.b.isNotEmpty()) {
                    // This is the only event with isComplete set, and it repeats the final counts.
                    val resultToEmit = LoadingProgress.FileProgress.Successful(
                        fileType,
                        successfulCount,
                        errorsCount,
                        isComplete = true
                    )
                    params.progressListener.emit(resultToEmit)
                }
            }
        }
        return None.toRight()
    }

    /**
     * isFromFtp decides only whether failed files are deleted.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromFtp: Boolean
    )
}
