/*
 * Loads each incoming ARTICLE file, sorted by name, with LoadArticlesFromFileUseCase via
 * loadIncomingFiles. It keeps the Boolean result, unlike the barcode, RFID and warehouse loaders
 * beside it, which map the result to None.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticlesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming ARTICLE files of the exchange folder with LoadArticlesFromFileUseCase.
 */
class GetArticleFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadArticlesFromFileUseCase: LoadArticlesFromFileUseCase
) : UseCase<Boolean, GetArticleFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * Right(true) means at least one file loaded. Right(false) covers both the case of no files
     * and the case where every file failed. Left comes only from getIncomingFilesByType.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.ARTICLE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadArticlesFromFileUseCase.run(LoadArticlesFromFileUseCase.Params(params.progressListener, file)) }

    /**
     * When isFromRemoteExchange is true, files that failed to load are removed as well.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
