/*
 * Defers a call to useCase.loadInventData with the progress flow and remote-exchange flag captured
 * at construction. Nothing loads until invoke runs.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress

import kotlinx.coroutines.flow.MutableSharedFlow

private class CheckFilesExistAndLoadInventLambda(
    val useCase: LoadDataFromExchangeUseCase,
    val progressListener: MutableSharedFlow<LoadingProgress>,
    val isFromRemoteExchange: Boolean
) {
    /**
     * Returns the use case's Either untouched, so a Failure reaches the caller as is.
     */
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        return useCase.loadInventData(progressListener, isFromRemoteExchange)
    }
}
