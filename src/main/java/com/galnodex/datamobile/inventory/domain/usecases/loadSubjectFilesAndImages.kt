/*
 * Runs GetSubjectFilesIfExistsAndLoadUseCase with the progress flow and the remote-exchange flag.
 * Its Boolean success value decides whether the code goes on to downloadInventImages for
 * ExchangeItemSource.BookItem.SubjectBook. A failure stops the chain before any image work starts.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun LoadDataFromExchangeUseCase.loadSubjectFilesAndImages(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    getSubjectFilesIfExistsAndLoadUseCase.run(
        GetSubjectFilesIfExistsAndLoadUseCase.Params(
            progressListener,
            isFromRemoteExchange
        )
    ).let {
        when (it) {
            is Either.Left -> {
                // The failure is wrapped again so that the result has this function's
                // Either<Failure, UseCase.None> type.
                return Either.Left(it.a)
            }

            is Either.Right -> {
                // On true, the image download's own result becomes the result. On false, the call
                // succeeds with UseCase.None and requests no images.
                if (it.b) {
                    return downloadInventImages(ExchangeItemSource.BookItem.SubjectBook)
                }
                return UseCase.None.toRight()
            }

        }
    }
}
