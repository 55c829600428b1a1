/*
 * Extension on LoadDataFromExchangeUseCase that wraps the progress flow and the remote-exchange
 * flag in GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.Params and runs that use case.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun LoadDataFromExchangeUseCase.loadInventSubjectDocWithTasksFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // Params takes the progress flow first, then the flag. The Either from run passes through
    // untouched, so this function adds no failure cases of its own.
    return getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.run(
        GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.Params(
            progressListener,
            isFromRemoteExchange
        )
    )
}
