/*
 * Gives Yandex Disk repositories the FTP exchange's path builders as extensions on the source
 * kinds. It calls BaseFtpRepository's companion helpers and constants, so paths match on both
 * sides, and subclasses list their default folders.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.datamobile.inventory.data.repositories.BaseFtpRepository.Companion.bookDir
import com.galnodex.datamobile.inventory.data.repositories.BaseFtpRepository.Companion.exchangeItemSourceName
import com.galnodex.datamobile.inventory.data.repositories.BaseFtpRepository.Companion.operationLogDir
import com.galnodex.datamobile.inventory.data.repositories.BaseFtpRepository.Companion.operationLogImageDir
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.makePath

/**
 * Yandex Disk keeps the same folder layout as the FTP exchange (see [BaseFtpRepository]).
 */
abstract class BaseYandexDiskRepository {

    /** The folders made on every successful connect, parents first. */
    protected abstract fun defaultDirs(): List<ExchangeItem.Folder>

    protected fun ExchangeItemSource.getExchangeItemSourceName(): String =
        exchangeItemSourceName()

    /**
     * Same result as the FTP variant, only called on the source:
     * SubjectBook.getImageDirByImageSource("root") ends in books, subjects.
     */
    protected fun ExchangeItemSource.BookItem.getImageDirByImageSource(
        rootDir: String,
        sourceId: String? = null
    ): String = bookDir(makePath(rootDir, BaseFtpRepository.RESOURCES_DIR, BaseFtpRepository.IMAGES_DIR), sourceId)

    protected fun ExchangeItemSource.BookItem.getPreviewDirByImageSource(
        rootDir: String,
        sourceId: String? = null
    ): String = bookDir(makePath(rootDir, BaseFtpRepository.RESOURCES_DIR, BaseFtpRepository.PREVIEWS_DIR), sourceId)

    protected fun ExchangeItemSource.OperationItem.getOperationLogUnloadDir(
        outDir: String
    ): String = operationLogDir(outDir)

    /**
     * There is no operation id parameter, so this always gives the images folder of the whole
     * source, e.g. out, inventory, subjects, images.
     */
    protected fun ExchangeItemSource.OperationItem.getOperationLogImageUnloadDir(
        outDir: String
    ): String = operationLogImageDir(outDir, null)
}
