/*
 * Loads every incoming ARTICLE_BARCODE file, in name order, through
 * LoadArticleBarcodesFromFileUseCase by way of loadIncomingFiles, and turns the Boolean result
 * into None.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleBarcodesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming ARTICLE_BARCODE files of the exchange folder with LoadArticleBarcodesFromFileUseCase.
 */
class GetArticleBarcodeFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadArticleBarcodesFromFileUseCase: LoadArticleBarcodesFromFileUseCase
) : UseCase<UseCase.None, GetArticleBarcodeFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * The per-file loader gets the progressListener and sends its own counts, hence
     * reportFileCounts = false. A failed file is still reported as Failed and the next file is
     * loaded. Loaded files are deleted, failed ones only for a remote exchange.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.ARTICLE_BARCODE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadArticleBarcodesFromFileUseCase.run(LoadArticleBarcodesFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * Both values are only passed on: the listener goes to the per-file loader and to
     * loadIncomingFiles, and the flag decides whether failed files are deleted.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
