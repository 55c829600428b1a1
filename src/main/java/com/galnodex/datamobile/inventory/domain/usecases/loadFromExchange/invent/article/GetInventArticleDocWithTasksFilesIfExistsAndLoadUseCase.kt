/*
 * Loads each incoming INVENT_ARTICLE_DOC file with LoadArticleDocWithTasksFromFileUseCase through
 * loadIncomingFiles. That loader receives only the file and no listener, so file counts are the
 * only progress sent and reportFileCounts is true.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocWithTasksFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming INVENT_ARTICLE_DOC files of the exchange folder with LoadArticleDocWithTasksFromFileUseCase.
 */
class GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadArticleDocWithTasksFromFileUseCase: LoadArticleDocWithTasksFromFileUseCase
) : UseCase<UseCase.None, GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * Example with three files where the second fails: Successful(0, 0, false), Successful(1, 0,
     * false), Failed, Successful(2, 1, false), then Successful(2, 1, true). With no files nothing
     * is sent. The Boolean result is mapped to None.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.INVENT_ARTICLE_DOC,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = true
        ) { file -> loadArticleDocWithTasksFromFileUseCase.run(LoadArticleDocWithTasksFromFileUseCase.Params(file)) }.map { None }

    /**
     * For this type, the listener receives only file-level progress and Failed events.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
