/*
 * Walks every Yandex Disk preview folder of a book. Each folder's missing previews go into the
 * local preview folder of the item that the folder is named after.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Downloads from Yandex Disk the previews of every item of a book that are not on the device yet. */
class DownloadPreviewsFromYandexDiskUseCase(
    private val yandexDiskManager: YandexDiskRepository,
    private val fileManager: FileRepository,
) : UseCase<UseCase.None, DownloadPreviewsFromYandexDiskUseCase.Params>() {

    /**
     * Previews land in the folder from getPreviewDirByImageSource, the one GetPreviewsUseCase
     * lists. forEachUntilFailure returns the first listing or download Left, keeping folders
     * already fetched, and an empty folder list gives Right(None).
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        yandexDiskManager.getPreviewDirs(params.source).flatMap { folders ->
            folders.forEachUntilFailure { folder ->
                yandexDiskManager.getPreviewFilesById(params.source, folder.name).flatMap { files ->
                    yandexDiskManager.downloadMissing(files, fileManager.getPreviewDirByImageSource(params.source, folder.name))
                }
            }
        }

    data class Params(val source: ExchangeItemSource.BookItem)
}
