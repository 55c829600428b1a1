package com.galnodex.component.exchange.ftp

import com.galnodex.component.exchange.ExchangeItem
import java.io.File
import java.nio.charset.Charset

/** File exchange with an FTP server. Paths are absolute on the server. */
interface ExchangeFtpClient {
    /** Connects and logs in; false when the server refuses the login. */
    fun tryConnect(): Boolean
    fun disconnect()

    /** The items of [folder] that [filter] keeps. */
    fun getFiles(folder: ExchangeItem.Folder, filter: (ExchangeItem) -> Boolean): List<ExchangeItem>

    /** Makes the folder and any missing parent; true when it exists afterwards. */
    fun createFolder(folder: ExchangeItem.Folder): Boolean

    fun writeToFile(file: ExchangeItem.File, localFile: File, isRewrite: Boolean): Boolean
    fun writeToFile(file: ExchangeItem.File, text: String, charset: Charset, isRewrite: Boolean): Boolean

    /** Downloads [file] into [localFile]. */
    fun readToFile(file: ExchangeItem.File, localFile: File): Boolean

    /** Deletes the file; false when there was none. */
    fun delete(file: ExchangeItem.File): Boolean
    fun rename(from: ExchangeItem.File, to: ExchangeItem.File): Boolean
}
