/*
 * Walks every Yandex Disk photo folder of a book. Each folder's missing photos go into the local
 * folder of the item whose id is that folder's name.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Downloads from Yandex Disk the photos of every item of a book that are not on the device yet. */
class DownloadImagesFromYandexDiskUseCase(
    private val yandexDiskManager: YandexDiskRepository,
    private val fileManager: FileRepository,
) : UseCase<UseCase.None, DownloadImagesFromYandexDiskUseCase.Params>() {

    /**
     * Each repository call stands alone, with no shared client. forEachUntilFailure returns the
     * Left of the first folder whose listing or download fails, so folders fetched before it stay
     * on the device. An empty folder list gives Right(None).
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        yandexDiskManager.getImageDirs(params.source).flatMap { folders ->
            folders.forEachUntilFailure { folder ->
                yandexDiskManager.getImageFilesById(params.source, folder.name).flatMap { files ->
                    yandexDiskManager.downloadMissing(files, fileManager.imageDir(params.source, folder.name))
                }
            }
        }

    data class Params(val source: ExchangeItemSource.BookItem)
}
