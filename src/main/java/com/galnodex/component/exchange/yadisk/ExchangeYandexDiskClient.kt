package com.galnodex.component.exchange.yadisk

import com.galnodex.component.exchange.ExchangeItem
import java.io.File

/** File exchange with a Yandex Disk. Paths are absolute on the disk ("/a/b.txt"). */
interface ExchangeYandexDiskClient {
    /** Checks that the disk answers and accepts the token; throws when it does not. */
    fun connect()

    /** The items of [rootDir] that [fileFilter] keeps. */
    fun getFiles(rootDir: ExchangeItem.Folder, fileFilter: (ExchangeItem) -> Boolean): List<ExchangeItem>

    /** Makes the folder; true when it was made or was there already. Its parent must exist. */
    fun createFolder(folder: ExchangeItem.Folder): Boolean

    /** Uploads [localFile] to [file], writing over a file already there. */
    fun writeToFile(file: ExchangeItem.File, localFile: File)

    /** Downloads [file] into [localFile]. */
    fun downloadFile(file: ExchangeItem.File, localFile: File)

    /** Deletes the file for good; false when there was none. */
    fun delete(file: ExchangeItem.File): Boolean
}
