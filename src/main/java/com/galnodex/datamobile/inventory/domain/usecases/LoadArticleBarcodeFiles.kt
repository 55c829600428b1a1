package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleBarcodeFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "ШК Оборудований".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
private suspend inline fun LoadDataFromExchangeUseCase.loadArticleBarcodeFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // The barcode use case's Either is returned as is, so its failure is this call's failure.
    // Progress events go to the progressListener the caller supplied.
    return getArticleBarcodeFilesIfExistsAndLoadUseCase.run(
        GetArticleBarcodeFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )
}
