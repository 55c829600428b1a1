/*
 * Loads the incoming ARTICLE_RFID files one by one in name order, handing each to
 * LoadArticleRfidsFromFileUseCase through loadIncomingFiles. The "any file loaded" flag is dropped
 * by map { None }.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleRfidsFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming ARTICLE_RFID files of the exchange folder with LoadArticleRfidsFromFileUseCase.
 */
class GetArticleRfidFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadArticleRfidsFromFileUseCase: LoadArticleRfidsFromFileUseCase
) : UseCase<UseCase.None, GetArticleRfidFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * No file-count progress is sent, since the RFID loader reports through the same listener.
     * With no incoming files, nothing is emitted and the result is Right(None).
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.ARTICLE_RFID,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadArticleRfidsFromFileUseCase.run(LoadArticleRfidsFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * When isFromRemoteExchange is false, a file that failed stays in the folder; a loaded file is
     * deleted either way.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
