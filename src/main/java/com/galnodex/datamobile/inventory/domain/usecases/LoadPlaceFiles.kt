package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetPlaceFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "Помещения".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
private suspend inline fun LoadDataFromExchangeUseCase.loadPlaceFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // The place use case's Either is returned unchanged, so its failure is this call's failure.
    // Progress is reported on the caller's progressListener, not a separate flow.
    return getPlaceFilesIfExistsAndLoadUseCase.run(
        GetPlaceFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )
}
