/*
 * Lists the previews that the preview download use cases put into the item's local preview folder,
 * without touching the network.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** The downloaded previews of a book item, newest first. */
class GetPreviewsUseCase(
    private val fileRepo: FileRepository,
) : UseCase<List<ImageData>, GetPreviewsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<ImageData>> = try {
        // A missing folder gives an empty list, because imageFiles treats a null listing as no
        // files. An exception from the repository becomes a LocalStorage failure.
        Either.Right(fileRepo.getPreviewDirByImageSource(params.source, params.parentId).imageFiles().map { ImageData(it) })
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    data class Params(val source: ExchangeItemSource.BookItem, val parentId: String)
}
