/*
 * Builds the server folder paths for the exchange from a root or out folder, a source kind and an
 * optional id. The protected methods are thin wrappers over the companion extensions.
 * BaseYandexDiskRepository imports those extensions, so both exchanges share one layout. The
 * source kind only picks the "subjects" or "articles" segment; the other segments are fixed
 * constants.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.makePath

/**
 * Server folder layout shared by the FTP exchange:
 * root/resources/images/books/<subjects|articles>/<id> for book images, the same under
 * root/resources/previews for previews, and out/inventory/<subjects|articles> for unloaded
 * operation logs, with their images in .../images/<operationId>.
 */
abstract class BaseFtpRepository {

    /** Folder name of a source: "subjects" or "articles". */
    protected fun getExchangeItemSourceName(source: ExchangeItemSource): String = source.exchangeItemSourceName()

    /**
     * Example: SubjectBook, root "root" and id "42" give the segments root, resources, images,
     * books, subjects, 42 joined by makePath.
     */
    protected fun getImageDirByImageSource(
        imageSource: ExchangeItemSource.BookItem,
        rootDir: String,
        sourceId: String? = null
    ): String = imageSource.bookDir(makePath(rootDir, RESOURCES_DIR, IMAGES_DIR), sourceId)

    protected fun getPreviewDirByImageSource(
        imageSource: ExchangeItemSource.BookItem,
        rootDir: String,
        sourceId: String? = null
    ): String = imageSource.bookDir(makePath(rootDir, RESOURCES_DIR, PREVIEWS_DIR), sourceId)

    protected fun getOperationLogUnloadDir(
        operationSource: ExchangeItemSource.OperationItem,
        outDir: String
    ): String = operationSource.operationLogDir(outDir)

    protected fun getOperationLogImageUnloadDir(
        operationSource: ExchangeItemSource.OperationItem,
        outDir: String,
        operationId: String? = null
    ): String = operationSource.operationLogImageDir(outDir, operationId)

    internal companion object {
        const val RESOURCES_DIR = "resources"
        const val IMAGES_DIR = "images"
        const val PREVIEWS_DIR = "previews"
        const val BOOKS_DIR = "books"
        const val OUT_INVENTORY_DIR = "inventory"

        // The when has no else branch, so a new ExchangeItemSource subtype does not compile until
        // it is given a folder name here.
        fun ExchangeItemSource.exchangeItemSourceName(): String = when (this) {
            ExchangeItemSource.BookItem.SubjectBook, ExchangeItemSource.OperationItem.InventSubjectLog -> "subjects"
            ExchangeItemSource.BookItem.ArticleBook, ExchangeItemSource.OperationItem.InventArticleLog -> "articles"
        }

        fun ExchangeItemSource.BookItem.bookDir(resourceDir: String, sourceId: String?): String {
            val dir = makePath(resourceDir, BOOKS_DIR, exchangeItemSourceName())
            // A null id gives the folder of the whole source rather than of one item.
            return sourceId?.let { makePath(dir, it) } ?: dir
        }

        fun ExchangeItemSource.OperationItem.operationLogDir(outDir: String): String =
            makePath(outDir, OUT_INVENTORY_DIR, exchangeItemSourceName())

        fun ExchangeItemSource.OperationItem.operationLogImageDir(outDir: String, operationId: String?): String {
            // Operation images sit under the log folder: InventArticleLog with out "out" and
            // operation "op7" gives out, inventory, articles, images, op7.
            val dir = makePath(operationLogDir(outDir), IMAGES_DIR)
            return operationId?.let { makePath(dir, it) } ?: dir
        }
    }
}
