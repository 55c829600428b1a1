package com.galnodex.datamobile.inventory.domain.usecases.photos

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.component.exchange.ftp.ExchangeFtpClient
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import java.io.File

/** The image files (jpg, jpeg, png) of a folder, newest first; none when the folder is missing. */
internal fun File.imageFiles(): List<File> =
    listFiles { file -> file.isFile && file.extension.lowercase() in IMAGE_EXTENSIONS }
        .orEmpty()
        .sortedByDescending { it.lastModified() }

internal val IMAGE_EXTENSIONS = listOf("jpg", "jpeg", "png")

/** Local folder of the photos of a book item (where the camera puts them too). */
internal fun FileRepository.imageDir(source: ExchangeItemSource.BookItem, id: String): File =
    File(getImagePathByImageSource(source, id)).parentFile!!

/** Local folder of the photos of a whole book: one folder per item inside. */
internal fun FileRepository.bookImageDir(source: ExchangeItemSource.BookItem): File =
    imageDir(source, "_").parentFile!!

/**
 * Copies the remote files that are not in [dir] yet into it; files already there are kept as
 * they are.
 */
internal fun ExchangeFtpClient.downloadMissing(files: List<ExchangeItem.File>, dir: File): Either<Failure, None> {
    try {
        dir.mkdirs()
        for (file in files) {
            val local = File(dir, file.name)
            if (local.exists()) continue
            if (!readToFile(file, local)) {
                local.delete()
                return Either.Left(Failure.Ftp.FileNotFound())
            }
        }
        return Either.Right(None)
    } catch (e: Exception) {
        return Either.Left(Failure.Ftp.UnknownError(e))
    }
}

/** Same as [downloadMissing] for Yandex Disk. */
internal fun YandexDiskRepository.downloadMissing(files: List<ExchangeItem.File>, dir: File): Either<Failure, None> {
    dir.mkdirs()
    for (file in files) {
        val local = File(dir, file.name)
        if (local.exists()) continue
        val result = downloadFile(file, local)
        if (result is Either.Left) return result
    }
    return Either.Right(None)
}

/** Runs [block] for each item, stopping at the first failure. */
internal inline fun <T> List<T>.forEachUntilFailure(block: (T) -> Either<Failure, None>): Either<Failure, None> {
    for (item in this) {
        val result = block(item)
        if (result is Either.Left) return result
    }
    return Either.Right(None)
}
