/*
 * Finds the photo folder by asking the file repository for the path a new photo would get, then
 * lists the images in that path's parent folder. Nothing is downloaded here, so only files already
 * on the device are returned.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import java.io.File

/**
 * The photos of a book item ([Params.parentId] is its id) or of an operation log item
 * ([Params.parentId] is the document, [Params.sourceId] the item), newest first.
 */
class GetImagesUseCase(
    private val fileRepo: FileRepository,
) : UseCase<List<ImageData>, GetImagesUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<ImageData>> = try {
        // An operation log item's path also needs the item id. A null sourceId is turned into an
        // empty string before the call.
        val newImagePath = when (val source = params.source) {
            is ExchangeItemSource.BookItem -> fileRepo.getImagePathByImageSource(source, params.parentId)
            is ExchangeItemSource.OperationItem ->
                fileRepo.getImagePathByImageSource(source, params.parentId, params.sourceId.orEmpty())
        }
        // A path with no parent, or a folder that does not exist, yields an empty list rather than
        // a failure. imageFiles sorts by last-modified time, which puts the newest photo first.
        Either.Right(File(newImagePath).parentFile?.imageFiles().orEmpty().map { ImageData(it) })
    } catch (e: Exception) {
        // Any exception from the path lookup or the folder listing becomes a LocalStorage failure.
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    data class Params(val source: ExchangeItemSource, val parentId: String, val sourceId: String? = null)
}
