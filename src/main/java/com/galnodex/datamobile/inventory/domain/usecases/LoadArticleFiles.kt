package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleFilesIfExistsAndLoadUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Функция обменивается данными группы данных "Оборудование".
 * @param progressListener Поток событий о текущем прогрессе обмена.
 * @param isFromRemoteExchange Флаг. Если true, то импорт производится из удаленного обмена.
 */
internal suspend inline fun LoadDataFromExchangeUseCase.loadArticleFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
): Either<Failure, UseCase.None> {
    // On success this use case yields a Boolean, not UseCase.None, so its result is mapped below.
    val result = getArticleFilesIfExistsAndLoadUseCase.run(
        GetArticleFilesIfExistsAndLoadUseCase.Params(
            progressListener = progressListener,
            isFromRemoteExchange = isFromRemoteExchange
        )
    )

    // The Left is rebuilt because its Right type, Boolean, differs from this function's return
    // type.
    return when (result) {
        is Either.Left -> Either.Left(result.a)
        is Either.Right -> {
            // With true, the image download's result is returned, so a failed download makes the
            // whole call a Left.
            if (!result.b) {
                // With false, the call succeeds without downloading any images.
                UseCase.None.toRight()
            } else {
                // При значении true дополнительно загружаются изображения.
                downloadInventImages(ExchangeItemSource.BookItem.ArticleBook)
            }
        }
    }
}
