/*
 * Declares the FTP operations used to exchange files with a server, and the names of the folder
 * tree they work in: an exchange folder at the root that holds a per-device folder with in and out
 * subfolders. getListFiles and deleteFile take no path, so they act on whatever directory is
 * current, and changeWorkingDirectory has to come before them.
 */
package com.galnodex.datamobile.inventory.core

import java.io.File
import java.nio.charset.Charset

import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPFile

interface FtpClient {
    companion object {
        const val EXCHANGE_DIR_NAME = "DataMobileInventory"
        const val IN_DIR_NAME = "in"
        const val OUT_DIR_NAME = "out"
    }

    fun hasActiveConnection(): Boolean

    fun setControlKeepAliveTimeout(timeoutSec: Long)

    /**
     * onDirectoriesCreated defaults to null, so callers that don't need the names of created
     * directories can leave it out.
     */
    fun connect(
        host: String,
        port: Int,
        login: String,
        password: String,
        onDirectoriesCreated: (((List<String>) -> Unit)?) = null
    ): Boolean

    fun disconnect()

    fun activeClient(): FTPClient

    fun getCountOfFilesInDirectory(directoryPath: String, predicate: (FTPFile) -> Boolean): Int

    fun getListFileNames(path: String): Array<String>

    fun getListFiles(): Array<FTPFile>

    fun changeWorkingDirectory(directory: String): Boolean

    fun createDirectoryIfNotExists(directoryName: String): Boolean

    fun writeTextFile(
        fileName: String,
        data: String,
        encoding: Charset,
        isRemoveExisting: Boolean = false
    ): Boolean

    fun getTextFromFile(path: String, encoding: Charset): String

    fun uploadFile(file: File, pathToUpload: String): Boolean

    fun downloadFile(ftpFilePath: String, localFile: File, isDeleteAfter: Boolean): Boolean

    fun deleteFile(predicate: (FTPFile) -> Boolean): Boolean
}
