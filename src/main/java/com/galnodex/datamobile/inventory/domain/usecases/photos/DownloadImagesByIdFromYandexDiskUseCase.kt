/*
 * Lists the item's photos on Yandex Disk and copies only the missing ones into its local photo
 * folder, which is created when absent. Files already on the device stay as they are, so a
 * repeated run fetches only what is new.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Downloads from Yandex Disk the photos of one book item that are not on the device yet. */
class DownloadImagesByIdFromYandexDiskUseCase(
    private val yandexDiskManager: YandexDiskRepository,
    private val fileManager: FileRepository,
) : UseCase<UseCase.None, DownloadImagesByIdFromYandexDiskUseCase.Params>() {

    /**
     * Unlike the FTP variant, no client is passed around. A listing Left skips the download, and
     * the first downloadFile Left stops it, leaving files fetched before it in place.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        yandexDiskManager.getImageFilesById(params.source, params.parentId).flatMap { files ->
            yandexDiskManager.downloadMissing(files, fileManager.imageDir(params.source, params.parentId))
        }

    data class Params(val source: ExchangeItemSource.BookItem, val parentId: String)
}
