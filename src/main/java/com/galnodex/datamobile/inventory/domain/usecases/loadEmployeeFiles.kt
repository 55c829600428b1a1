/*
 * Extension on LoadDataFromExchangeUseCase that puts the progress flow and the remote-exchange
 * flag into GetEmployeeFilesIfExistsAndLoadUseCase.Params and calls that use case's run. It
 * returns run's Either result unchanged, keeps no state and does no other work.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetEmployeeFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun LoadDataFromExchangeUseCase.loadEmployeeFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> =
    getEmployeeFilesIfExistsAndLoadUseCase.run(
        GetEmployeeFilesIfExistsAndLoadUseCase.Params(
            progressListener,
            isFromRemoteExchange
        )
    )
