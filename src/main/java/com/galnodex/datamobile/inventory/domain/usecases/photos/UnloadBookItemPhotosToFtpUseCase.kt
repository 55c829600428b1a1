package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Sends the photos taken on the device for the items of a book to the FTP server. */
class UnloadBookItemPhotosToFtpUseCase(
    private val ftpRepository: FtpRepository,
    private val fileRepository: FileRepository,
) : UseCase<Boolean, UnloadBookItemPhotosToFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // The book folder holds one folder of photos per item.
        val bookDir = fileRepository.bookImageDir(params.source)
        if (!bookDir.isDirectory) return Either.Right(false)
        return ftpRepository.whileConnected { client ->
            ftpRepository.uploadBookImagesDirectoryByImageSource(client, bookDir, params.source)
        }
    }

    data class Params(val source: ExchangeItemSource.BookItem)
}
