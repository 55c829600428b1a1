/*
 * Extension on LoadDataFromExchangeUseCase that passes the shared progress flow and the
 * remote-exchange flag to GetInventSubjectDocLogFilesIfExistsAndLoadUseCase through its Params.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocLogFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun LoadDataFromExchangeUseCase.loadInventSubjectDocLogFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // The failure or UseCase.None success from run is returned as it is. Callers therefore see
    // exactly the delegated outcome, with no mapping or retry done here.
    return getInventSubjectDocLogFilesIfExistsAndLoadUseCase.run(
        GetInventSubjectDocLogFilesIfExistsAndLoadUseCase.Params(
            progressListener,
            isFromRemoteExchange
        )
    )
}
