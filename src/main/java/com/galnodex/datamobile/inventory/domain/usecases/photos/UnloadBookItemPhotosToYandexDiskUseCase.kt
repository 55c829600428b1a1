/*
 * Walks each item folder under the book's local photo folder and sends that item's images one at a
 * time, each under its item folder's name.
 */
package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

/** Sends the photos taken on the device for the items of a book to Yandex Disk, keeping the local files. */
class UnloadBookItemPhotosToYandexDiskUseCase(
    private val yandexDiskRepository: YandexDiskRepository,
    private val fileRepository: FileRepository,
) : UseCase<Boolean, UnloadBookItemPhotosToYandexDiskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val bookDir = fileRepository.bookImageDir(params.source)
        // Only folders directly under the book folder count as items, so loose files there are
        // skipped. A missing book folder lists as empty.
        val itemDirs = bookDir.listFiles { file -> file.isDirectory }.orEmpty()
        // This becomes true once at least one image was sent. A book with no images gives
        // Right(false).
        var isUnloaded = false
        for (itemDir in itemDirs) {
            for (image in itemDir.imageFiles()) {
                val result = yandexDiskRepository.unloadBookImageFile(params.source, itemDir.name, image, false)
                // The first failure returns its Left at once. Images sent before it are not undone
                // here.
                if (result is Either.Left) return result
                isUnloaded = true
            }
        }
        return Either.Right(isUnloaded)
    }

    data class Params(val source: ExchangeItemSource.BookItem)
}
