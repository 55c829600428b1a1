package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOwnerFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "Владельцы".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
private suspend inline fun LoadDataFromExchangeUseCase.loadOwnerFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // Pure pass-through: the owner use case's Either comes back untouched. Its progress events go
    // to the progressListener the caller supplied, with nothing added here.
    return getOwnerFilesIfExistsAndLoadUseCase.run(
        GetOwnerFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )
}
