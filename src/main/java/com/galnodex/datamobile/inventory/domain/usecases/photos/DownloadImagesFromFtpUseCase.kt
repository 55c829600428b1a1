/*
 * Walks every remote photo folder of a book, one per item, over a single FTP client. Each folder's
 * missing photos go into the local folder of the item that has the same name.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Downloads from the FTP server the photos of every item of a book that are not on the device yet. */
class DownloadImagesFromFtpUseCase(
    private val ftpManager: FtpRepository,
    private val fileManager: FileRepository,
) : UseCase<UseCase.None, DownloadImagesFromFtpUseCase.Params>() {

    /**
     * Folders are handled in listing order, and forEachUntilFailure stops at the first Left. For
     * example, with folders A, B and C where B fails, A is downloaded, C is never touched, and B's
     * Left is returned. An empty folder list gives Right(None).
     */
    override suspend fun run(params: Params): Either<Failure, None> = ftpManager.whileConnected { client ->
        ftpManager.getImageDirs(client, params.source).flatMap { folders ->
            folders.forEachUntilFailure { folder ->
                ftpManager.getImageFilesById(client, params.source, folder.name).flatMap { files ->
                    client.downloadMissing(files, fileManager.imageDir(params.source, folder.name))
                }
            }
        }
    }

    data class Params(val source: ExchangeItemSource.BookItem)
}
