package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOrganizationFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "Организации".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
private suspend inline fun LoadDataFromExchangeUseCase.loadOrganizationFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // The use case's result is returned as is, so a Left reaches the caller unchanged. Progress is
    // emitted on the caller's progressListener; this function has no flow of its own.
    return getOrganizationFilesIfExistsAndLoadUseCase.run(
        GetOrganizationFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )
}
