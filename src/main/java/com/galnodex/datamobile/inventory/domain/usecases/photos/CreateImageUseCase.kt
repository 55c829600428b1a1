package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import java.io.File

/**
 * Keeps the photo the camera has just taken: Right(true) when the file was written, and then it is
 * made visible to a connected computer. When the camera wrote nothing (the shot was cancelled) the
 * empty file is removed and the result is Right(false). The empty folder made next to the photo
 * when its path was taken is removed in both cases.
 */
class CreateImageUseCase(
    private val fileRepo: FileRepository,
) : UseCase<Boolean, CreateImageUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> = try {
        val photo = File(params.image.path)
        File(params.image.path.removeSuffix(IMAGE_EXTENSION)).takeIf { it.isDirectory }?.delete()
        if (photo.isFile && photo.length() > 0) {
            fileRepo.saveFile(photo)
            Either.Right(true)
        } else {
            if (photo.exists()) fileRepo.deleteFile(photo)
            Either.Right(false)
        }
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    data class Params(val image: Image, val source: ExchangeItemSource, val sourceId: String? = null)

    private companion object {
        const val IMAGE_EXTENSION = ".jpg"
    }
}
