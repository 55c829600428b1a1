/*
 * Defers the article document log file load through
 * useCase.getInventArticleDocLogFilesIfExistsAndLoadUseCase. The progress flow and remote-exchange
 * flag are captured at construction and packed into Params only when invoke runs, and the Either
 * result is returned unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocLogFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

private class LoadInventArticleDocLogFilesLambda(
    val useCase: LoadDataFromExchangeUseCase,
    val progressListener: MutableSharedFlow<LoadingProgress>,
    val isFromRemoteExchange: Boolean
) {
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        // Each invoke builds its own Params from the captured listener and flag.
        return useCase.getInventArticleDocLogFilesIfExistsAndLoadUseCase.run(
            GetInventArticleDocLogFilesIfExistsAndLoadUseCase.Params(
                progressListener, isFromRemoteExchange
            )
        )
    }
}
