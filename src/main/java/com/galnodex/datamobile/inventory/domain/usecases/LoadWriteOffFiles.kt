package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "Актов списания".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
private suspend inline fun LoadDataFromExchangeUseCase.loadWriteOffFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // The write-off use case's Either is passed straight back, so its failures surface unchanged.
    // Progress goes to the caller's progressListener; this function emits nothing itself.
    return getWriteOffFilesIfExistsAndLoadUseCase.run(
        GetWriteOffFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )
}
