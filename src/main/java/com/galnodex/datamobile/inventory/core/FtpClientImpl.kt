/*
 * Implements FtpClient on top of the Apache Commons Net FTPClient and holds at most one client in
 * a nullable field. connect drops any old session, opens a new one in passive mode and logs in. On
 * success it builds the exchange folder tree, which normally leaves the per-device folder as the
 * working directory, and passes the callback only the folders it actually made. Most methods
 * dereference the field with !!, so they throw if connect never ran or disconnect has run.
 * writeTextFile, uploadFile and deleteFile switch to binary stream mode first.
 */
package com.galnodex.datamobile.inventory.core

import com.galnodex.datamobile.inventory.helpers.DMSettings

import java.io.File
import java.nio.charset.Charset

import kotlin.io.buffered
import kotlin.io.copyTo
import kotlin.io.readText
import kotlin.io.use

import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPFile

class FtpClientImpl : FtpClient {
    private var ftpClient: FTPClient? = null

    /**
     * False both when no client exists and when the held client has lost its connection.
     */
    override fun hasActiveConnection() = ftpClient?.isConnected ?: false

    override fun setControlKeepAliveTimeout(timeoutSec: Long) {
        ftpClient!!.setControlKeepAliveTimeout(timeoutSec)
    }

    override fun connect(
        host: String,
        port: Int,
        login: String,
        password: String,
        onDirectoriesCreated: ((List<String>) -> Unit)?
    ): Boolean {
        // Disconnect if already connected
        disconnect()

        ftpClient = FTPClient()
        ftpClient?.apply {
            // The value is in milliseconds, so an unreachable host fails after about five seconds.
            connectTimeout = 5000
        }

        // A connection failure throws out of connect; only a rejected login returns false.
        ftpClient?.connect(host, port)
        ftpClient?.enterLocalPassiveMode()

        val result = ftpClient?.login(login, password) ?: false

        // After a failed login the connected client stays in place and no directories are created.
        if (result) {
            val createDirectoriesResult = createDirectories()
            onDirectoriesCreated?.invoke(createDirectoriesResult)
        }

        return result
    }

    override fun disconnect() {
        ftpClient?.disconnect()
        // Once the field is null, hasActiveConnection returns false and activeClient throws until
        // the next connect.
        ftpClient = null
    }

    override fun activeClient(): FTPClient {
        return ftpClient ?: throw Exception("Ftp is not initialized")
    }

    override fun getCountOfFilesInDirectory(
        directoryPath: String,
        predicate: (FTPFile) -> Boolean
    ): Int {
        // The count is taken in whatever directory is current after this call, and is 0 when the
        // listing is null.
        changeWorkingDirectory(directoryPath)
        return ftpClient?.listFiles()?.count(predicate) ?: 0
    }

    override fun getListFileNames(path: String): Array<String> {
        // Returns an empty array when there is no client or the server returns no listing.
        return ftpClient?.listNames(path) ?: arrayOf()
    }

    override fun getListFiles(): Array<FTPFile> {
        return ftpClient!!.listFiles()
    }

    override fun changeWorkingDirectory(directory: String): Boolean {
        // If the path is rejected, backslashes become slashes, line breaks are removed, only the
        // last segment with its leading slash is kept, and that segment is tried under the current
        // directory. For example, a\b\in from /root becomes /in and then /root/in.
        return if (!ftpClient!!.changeWorkingDirectory(directory)) {
            var newPath = directory
                .replace("""\""", "/")
                .replace("\r", "")
                .replace("\n", "")
            val lastIndexOfBackslach = newPath.lastIndexOf("/")
            val curPath = ftpClient!!.printWorkingDirectory()
                .replace("""\""", "/")
                .replace("\r", "")
                .replace("\n", "")
            if (lastIndexOfBackslach >= 0) {
                newPath = newPath.substring(newPath.lastIndexOf("/"))
            }
            ftpClient!!.changeWorkingDirectory(curPath + newPath)
        } else true
    }

    /**
     * Each folder is created only if it is absent and is then entered, so order matters: the
     * device folder goes inside the exchange folder, and in and out go inside the device folder.
     */
    private fun createDirectories(): List<String> {
        val createdDirectories = mutableListOf<String>()

        // Create DataMobileInventory folder in root
        if (createDirectoryIfNotExists(FtpClient.EXCHANGE_DIR_NAME)) {
            createdDirectories.add(FtpClient.EXCHANGE_DIR_NAME)
        }

        // Change working directory on DataMobileInventory folder
        ftpClient!!.changeWorkingDirectory(FtpClient.EXCHANGE_DIR_NAME + "/")

        // Create folder from deviceId in DataMobileInventory
        val deviceIdDirectoryName = DMSettings.DeviceID
        if (createDirectoryIfNotExists(deviceIdDirectoryName)) {
            createdDirectories.add(deviceIdDirectoryName)
        }

        // Change working directory on "DataMobileInventory/id_device" folder
        ftpClient!!.changeWorkingDirectory(
            "${ftpClient!!.printWorkingDirectory()}/${deviceIdDirectoryName}"
        )

        // Create "in" folder in "DataMobileInventory/id_device"
        if (createDirectoryIfNotExists(FtpClient.IN_DIR_NAME)) {
            createdDirectories.add(FtpClient.IN_DIR_NAME)
        }

        // Create "out" folder in "DataMobileInventory/id_device"
        if (createDirectoryIfNotExists(FtpClient.OUT_DIR_NAME)) {
            createdDirectories.add(FtpClient.OUT_DIR_NAME)
        }

        // Only names for which makeDirectory succeeded are returned, so an existing tree gives an
        // empty list.
        return createdDirectories
    }

    override fun createDirectoryIfNotExists(directoryName: String): Boolean {
        // Names are compared case-insensitively against the directories in the current working
        // directory. The method returns true only when a directory was really made.
        val alreadyExists =
            ftpClient!!.listDirectories().any { it.name.equals(directoryName, true) }
        val folderPath = "${ftpClient!!.printWorkingDirectory()}/${directoryName}"

        return if (!alreadyExists) {
            ftpClient!!.makeDirectory(folderPath)
        } else {
            false
        }
    }

    /**
     * Writes text to a file
     * @param fileName File name
     * @param data Text to write to file
     * @param encoding Encoding what use to write file
     * @param isRemoveExisting Whether to delete an existing file before writing to it
     * */
    override fun writeTextFile(
        fileName: String,
        data: String,
        encoding: Charset,
        isRemoveExisting: Boolean
    ): Boolean {
        // Binary type sends the encoded bytes unchanged, so the chosen charset is what ends up on
        // the server.
        ftpClient!!.setFileType(FTPClient.BINARY_FILE_TYPE, FTPClient.BINARY_FILE_TYPE)
        ftpClient!!.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE)
        // The delete result is ignored, so a missing file doesn't stop the write.
        if (isRemoveExisting)
            ftpClient!!.deleteFile(fileName)

        // The whole text is encoded in memory, and the stream is closed after storeFile returns
        // its success flag.
        return data.toByteArray(encoding).inputStream()
            .use { inputStream -> ftpClient!!.storeFile(fileName, inputStream) }
    }

    override fun uploadFile(file: File, pathToUpload: String): Boolean {
        ftpClient!!.setFileType(FTPClient.BINARY_FILE_TYPE, FTPClient.BINARY_FILE_TYPE)
        ftpClient!!.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE)
        return file.inputStream()
            .use { inputStream -> ftpClient!!.storeFile(pathToUpload, inputStream) }
    }

    override fun downloadFile(ftpFilePath: String, localFile: File, isDeleteAfter: Boolean): Boolean {
        return try {
            // Both use blocks close their streams before completePendingCommand, which waits for
            // the server's reply to the transfer.
            localFile.outputStream().use { localFileOutputStream ->
                ftpClient!!.retrieveFileStream(ftpFilePath).use { it.copyTo(localFileOutputStream) }
            }
            val completed = ftpClient!!.completePendingCommand()
            // The remote file is deleted only after the transfer is confirmed, and the result of
            // the delete does not change the return value.
            if (completed && isDeleteAfter)
                ftpClient!!.deleteFile(ftpFilePath)
            completed
        } catch (ex: Exception) {
            // Any error, including a null stream when the server refuses the retrieve, is printed
            // and reported as false.
            ex.printStackTrace()
            false
        }
    }

    override fun deleteFile(predicate: (FTPFile) -> Boolean): Boolean {
        ftpClient!!.setFileType(FTPClient.BINARY_FILE_TYPE, FTPClient.BINARY_FILE_TYPE)
        ftpClient!!.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE)

        // Only the first match in the current directory is deleted; true means a match was found,
        // whether or not the server accepted the delete.
        val file = ftpClient!!.listFiles().firstOrNull(predicate)
        file?.name?.let { fileName ->
            ftpClient!!.deleteFile(fileName)
            return true
        }
        return false
    }

    override fun getTextFromFile(path: String, encoding: Charset): String {
        // The whole file is read into memory before completePendingCommand ends the transfer, and
        // that command's result is ignored.
        val text = ftpClient!!.retrieveFileStream(path).reader(encoding).buffered().use { it.readText() }
        ftpClient!!.completePendingCommand()
        return text
    }
}
