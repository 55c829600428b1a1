/*
 * Defers loading article RFID files through useCase.getArticleRfidFilesIfExistsAndLoadUseCase. The
 * progress flow and remote-exchange flag are captured at construction, so the work starts only
 * when invoke is called, and its Either result goes back to the caller.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleRfidFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

private class LoadArticleRfidFilesLambda(
    val useCase: LoadDataFromExchangeUseCase,
    val progressListener: MutableSharedFlow<LoadingProgress>,
    val isFromRemoteExchange: Boolean
) {
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        // A new Params is built on every invoke from the same captured values.
        return useCase.getArticleRfidFilesIfExistsAndLoadUseCase.run(
            GetArticleRfidFilesIfExistsAndLoadUseCase.Params(
                progressListener, isFromRemoteExchange
            )
        )
    }
}
