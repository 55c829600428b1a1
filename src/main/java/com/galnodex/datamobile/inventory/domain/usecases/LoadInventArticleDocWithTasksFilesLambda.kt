/*
 * Defers the article document with tasks file load through
 * useCase.getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase. It keeps the progress flow and
 * remote-exchange flag from construction and hands them over in Params only when invoke runs,
 * returning that use case's Either as is.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

private class LoadInventArticleDocWithTasksFilesLambda(
    val useCase: LoadDataFromExchangeUseCase,
    val progressListener: MutableSharedFlow<LoadingProgress>,
    val isFromRemoteExchange: Boolean
) {
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        // Params is rebuilt on every invoke from the same captured values.
        return useCase.getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.run(
            GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.Params(
                progressListener, isFromRemoteExchange
            )
        )
    }
}
