package com.galnodex.datamobile.inventory.ui.presentation.main.books

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase

/** Photos of a book's items are exported only to an FTP server or Yandex Disk. */
internal val ExchangeType.exportsBookItemPhotos: Boolean
    get() = this == ExchangeType.FTP || this == ExchangeType.YANDEX_DISK

/** Unloads the photos of the book's items over the exchange in use; any other exchange gives Right(false). */
internal suspend fun unloadBookItemPhotos(
    exchangeType: ExchangeType,
    source: ExchangeItemSource.BookItem,
    toFtpUseCase: UnloadBookItemPhotosToFtpUseCase,
    toYandexDiskUseCase: UnloadBookItemPhotosToYandexDiskUseCase,
): Either<Failure, Boolean> = when (exchangeType) {
    ExchangeType.FTP -> toFtpUseCase.run(UnloadBookItemPhotosToFtpUseCase.Params(source))
    ExchangeType.YANDEX_DISK -> toYandexDiskUseCase.run(UnloadBookItemPhotosToYandexDiskUseCase.Params(source))
    else -> Either.Right(false)
}
