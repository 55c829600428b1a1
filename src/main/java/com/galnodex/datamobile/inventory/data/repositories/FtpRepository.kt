/*
 * Wraps an FTP or FTPS client to exchange files with a server under a fixed remote folder tree,
 * split per device by its id. whileConnected builds a client from the saved settings, connects,
 * creates the default folders, runs the caller's block and then disconnects. The other public
 * methods take the connected client handed to that block: they list incoming files, archive
 * processed ones, upload outgoing files, print data and operation logs, and list or upload image
 * and preview folders. Each operation turns network and other exceptions into Failure.Ftp variants
 * inside an Either, so callers get a Left instead of a throw.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.component.exchange.ftp.ExchangeFtpClient
import com.galnodex.component.exchange.ftp.FtpClient
import com.galnodex.component.exchange.ftp.FtpsClient
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.extension
import com.galnodex.datamobile.inventory.extensions.makePath
import com.galnodex.datamobile.inventory.extensions.nameWithoutExtension

import java.io.File
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

/**
 * Keeps no connection state between calls; each method either receives a client or opens one
 * through whileConnected.
 */
class FtpRepository(
    private val settingsManager: SettingsManager
) : BaseFtpRepository() {

    /**
     * A plain Exception thrown here when the id is unset is caught by whichever public method
     * builds a path, and it becomes Failure.Ftp.UnknownError.
     */
    private fun getDeviceId() = settingsManager.app.deviceId ?: throw Exception("DeviceID is null")

    /**
     * Resource folders hang off this root and are shared by all devices, while everything from
     * exchangeDir down contains the device id segment.
     */
    private fun rootDir() = makePath("/DMInventTOIR")
    private fun rootImagesDir() = makePath(rootDir(), "resources", "images")
    private fun rootPreviewsDir() = makePath(rootDir(), "resources", "previews")
    /**
     * Calls getDeviceId on every evaluation, so each in/out path below needs the device id to be
     * set at the moment it is built.
     */
    private fun exchangeDir() = makePath(rootDir(), "devices", getDeviceId(), "exchange")
    private fun inDir() = makePath(exchangeDir(), "in")
    private fun oldInDir() = makePath(inDir(), "old")
    private fun outDir() = makePath(exchangeDir(), "out")
    private fun outInventoryDir() = makePath(outDir(), "inventory")

    /**
     * Parents come before their children, and tryConnectWithDefaultDirs creates the folders in
     * exactly this order.
     */
    private fun defaultDirs() = listOfNotNull(
        rootDir(),
        rootImagesDir(),
        rootPreviewsDir(),
        exchangeDir(),
        inDir(),
        oldInDir(),
        outDir(),
        outInventoryDir(),
    ).map {
        // The folder name is the text after the last slash, so a path ending in "/exchange/in"
        // gives the name "in".
        ExchangeItem.Folder(absolutePath = it, name = it.substringAfterLast("/"))
    }

    /**
     * The default settings argument is evaluated before the body, so a null ftpSettings throws to
     * the caller instead of becoming a Failure.
     */
    suspend fun <T> whileConnected(
        settings: ExchangeFtpSettingsEntity = settingsManager.exchange.ftpSettings!!,
        fn: suspend (ExchangeFtpClient) -> Either<Failure, T>
    ): Either<Failure, T> {
        return try {
            val client = getClientBySettings(settings)
            // The connection is only closed inside this try; an exception from getClientBySettings
            // skips disconnect and goes straight to the catches.
            try {
                // A false result comes back as ConnectError without a cause, and fn never runs.
                val isConnected = client.tryConnectWithDefaultDirs()
                // The Either that fn returns is passed through unchanged, while exceptions thrown
                // inside fn reach the catches below after disconnect.
                if (isConnected) fn(client)
                else Failure.Ftp.ConnectError().toLeft()
            } finally {
                // Runs on success, on a Left and on an exception, so the client is closed before
                // any result or mapped failure is returned.
                client.disconnect()
            }
        } catch (ex: FileNotFoundException) {
            Failure.Ftp.FileNotFound(ex).toLeft()
        } catch (ex: UnknownHostException) {
            Failure.Ftp.UnknownHost(ex).toLeft()
        } catch (ex: ConnectException) {
            Failure.Ftp.ConnectError(ex).toLeft()
        } catch (ex: SocketTimeoutException) {
            Failure.Ftp.SocketTimeout(ex).toLeft()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Failure.Ftp.UnknownError(ex).toLeft()
        }
    }

    /**
     * Takes a connected client, as inside whileConnected.
     * The local file name is kept in the out folder.
     */
    fun uploadOutgoingFile(
        ftpClient: ExchangeFtpClient, file: File): Either<Failure, Boolean> = try {
        val remotePath = makePath(outDir(), file.name)
        val remoteFile = ExchangeItem.File(remotePath, file.name)
        // The Boolean from writeToFile becomes the Right value, so a false write still counts as
        // success at the Either level.
        ftpClient.writeToFile(remoteFile, file, true).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getExchangeFiles(
        ftpClient: ExchangeFtpClient,
        type: ExchangeFileType?
    ): Either<Failure, List<ExchangeItem.File>> = try {
        // Only the device's in folder is listed; the old folder below it is excluded by the
        // filter, since it is not a File.
        val rootFolder = ExchangeItem.Folder(absolutePath = inDir(), name = "in")
        ftpClient.getFiles(rootFolder) { item ->
            val isTypeMatches by lazy {
                val typeName = type?.fileNamePart
                // A null type, or a type whose fileNamePart is null, accepts every file. For
                // example, with the part "_goods", a file whose nameWithoutExtension is "20_goods"
                // is kept and "goods_20" is dropped.
                if (type == null || typeName == null) true
                else item.nameWithoutExtension.endsWith(typeName)
            }
            if (item !is ExchangeItem.File || !isTypeMatches) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.File }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun moveFileToOldDir(
        ftpClient: ExchangeFtpClient, file: ExchangeItem.File): Either<Failure, Boolean> = try {
        // The archive copy keeps the same name inside the old folder under in.
        val oldFile = ExchangeItem.File(absolutePath = makePath(oldInDir(), file.name), name = file.name)
        ftpClient.delete(oldFile) // Delete old file if exists
        // Deleting first clears a same-named file left by an earlier run so the rename has a free
        // target. The delete result is ignored and only the rename result is returned.
        ftpClient.rename(file, oldFile).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getImageDirs(
        ftpClient: ExchangeFtpClient,
        imageSource: ExchangeItemSource.BookItem
    ): Either<Failure, List<ExchangeItem.Folder>> = try {
        // Image folders sit under the shared root, not the per-device exchange tree, and only
        // subfolders are returned.
        val outPath = getImageDirByImageSource(imageSource, rootDir())
        val sourceName = getExchangeItemSourceName(imageSource)
        val remoteFolder = ExchangeItem.Folder(absolutePath = outPath, name = sourceName)
        ftpClient.getFiles(remoteFolder) { item ->
            if (item !is ExchangeItem.Folder) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.Folder }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getImageFilesById(
        ftpClient: ExchangeFtpClient,
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>> = try {
        // sourceId adds one more path level, pointing at a single item's image folder.
        val path = getImageDirByImageSource(imageSource, rootDir(), sourceId)
        val remoteFolder = ExchangeItem.Folder(absolutePath = path, name = sourceId)
        ftpClient.getFiles(remoteFolder) { item ->
            if (item !is ExchangeItem.File) return@getFiles false
            // The extension match is case-insensitive, so "IMG.JPG" is kept while "scan.gif" is
            // skipped.
            if (!arrayOf("jpeg", "jpg", "png").contains(item.extension.lowercase())) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.File }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getPreviewDirs(
        ftpClient: ExchangeFtpClient,
        imageSource: ExchangeItemSource.BookItem
    ): Either<Failure, List<ExchangeItem.Folder>> = try {
        // Same listing as getImageDirs, but under the preview location.
        val outPath = getPreviewDirByImageSource(imageSource, rootDir())
        val sourceName = getExchangeItemSourceName(imageSource)
        val remoteFolder = ExchangeItem.Folder(absolutePath = outPath, name = sourceName)
        ftpClient.getFiles(remoteFolder) { item ->
            if (item !is ExchangeItem.Folder) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.Folder }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getPreviewFilesById(
        ftpClient: ExchangeFtpClient,
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>> = try {
        // Same filter as getImageFilesById: only jpeg, jpg and png files in one item's preview
        // folder.
        val path = getPreviewDirByImageSource(imageSource, rootDir(), sourceId)
        val remoteFolder = ExchangeItem.Folder(absolutePath = path, name = sourceId)
        ftpClient.getFiles(remoteFolder) { item ->
            if (item !is ExchangeItem.File) return@getFiles false
            if (!arrayOf("jpeg", "jpg", "png").contains(item.extension.lowercase())) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.File }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun getOperationLogOutgoingFiles(
        ftpClient: ExchangeFtpClient,
        operationSource: ExchangeItemSource.OperationItem
    ): Either<Failure, List<ExchangeItem.File>> = try {
        // Built from outDir, so unlike the image listings these files are per device.
        val outPath = getOperationLogUnloadDir(operationSource, outDir())
        val sourceName = getExchangeItemSourceName(operationSource)
        val remoteFolder = ExchangeItem.Folder(absolutePath = outPath, name = sourceName)
        ftpClient.getFiles(remoteFolder) { item ->
            if (item !is ExchangeItem.File) return@getFiles false
            true
        }.mapNotNull { it as? ExchangeItem.File }.toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    private fun savePrintFile(
        client: ExchangeFtpClient,
        fileName: String,
        printData: String,
        encoding: Encoding
    ): Either<Failure, Boolean> = try {
        val remotePath = makePath(outDir(), fileName)
        val remoteFile = ExchangeItem.File(remotePath, fileName)
        // An unknown encoding code makes Charset.forName throw, which lands in the Exception catch
        // as UnknownError.
        val charset = Charset.forName(encoding.code)
        client.writeToFile(remoteFile, printData, charset, true).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    /**
     * Opens its own connection with the default settings; the lambda passes the client first,
     * which selects the private overload above.
     */
    suspend fun savePrintFile(
        fileName: String,
        printData: String,
        encoding: Encoding
    ): Either<Failure, Boolean> = whileConnected {
        savePrintFile(it, fileName, printData, encoding)
    }

    fun uploadBookImagesDirectoryByImageSource(
        ftpClient: ExchangeFtpClient,
        sourceDirectory: File,
        imageSource: ExchangeItemSource.BookItem,
    ): Either<Failure, Boolean> = try {
        val outPath = getImageDirByImageSource(imageSource, rootDir())
        val sourceName = getExchangeItemSourceName(imageSource)
        val remoteFolder = ExchangeItem.Folder(outPath, sourceName)
        // uploadDirectory returns false for a missing or empty source folder, which gives
        // Right(false) rather than a Failure.
        uploadDirectory(ftpClient, sourceDirectory, remoteFolder).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun uploadOperationLogImagesDirectory(
        ftpClient: ExchangeFtpClient,
        directory: File,
        operationSource: ExchangeItemSource.OperationItem,
        operationId: String,
    ): Either<Failure, Boolean> = try {
        // The target folder is built from outDir and operationId, and the remote folder is named
        // after operationId.
        val outPath = getOperationLogImageUnloadDir(
            operationSource,
            outDir(),
            operationId,
        )
        val remoteFolder = ExchangeItem.Folder(outPath, operationId)
        uploadDirectory(ftpClient, directory, remoteFolder).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    fun unloadOperationLogFile(
        ftpClient: ExchangeFtpClient,
        operationSource: ExchangeItemSource.OperationItem,
        fileName: String,
        text: String,
        encoding: Encoding
    ): Either<Failure, Boolean> = try {
        val folderPath = getOperationLogUnloadDir(operationSource, outDir())
        // The log folder is created before the write; the createFolder result is not checked.
        ftpClient.createFolder(
            ExchangeItem.Folder(
                absolutePath = folderPath,
                name = getExchangeItemSourceName(operationSource)
            )
        )
        val remoteFile = ExchangeItem.File(
            absolutePath = makePath(folderPath, fileName),
            name = fileName
        )
        val charset = Charset.forName(encoding.code)
        // The text is written with the charset taken from encoding.code, and the write result
        // becomes the Right value.
        ftpClient.writeToFile(remoteFile, text, charset, true).toRight()
    } catch (ex: FileNotFoundException) {
        Failure.Ftp.FileNotFound(ex).toLeft()
    } catch (ex: UnknownHostException) {
        Failure.Ftp.UnknownHost(ex).toLeft()
    } catch (ex: ConnectException) {
        Failure.Ftp.ConnectError(ex).toLeft()
    } catch (ex: SocketTimeoutException) {
        Failure.Ftp.SocketTimeout(ex).toLeft()
    } catch (ex: Exception) {
        ex.printStackTrace()
        Failure.Ftp.UnknownError(ex).toLeft()
    }

    /**
     * File.listFiles returns null when source is not a readable directory. In that case, or when
     * the directory is empty, the function returns false and creates nothing remotely.
     */
    private fun uploadDirectory(
        client: ExchangeFtpClient,
        source: File,
        directory: ExchangeItem.Folder
    ): Boolean = source.listFiles()?.takeIf { it.isNotEmpty() }?.let { files ->
        client.createFolder(directory)
        // Every entry is uploaded; the result is true only when all entries succeed.
        return files.map { file ->
            val remotePath = makePath(directory.absolutePath, file.name)
            // Files are written directly; directories are created remotely and then walked
            // recursively with the same client.
            if (file.isFile)
                client.writeToFile(
                    ExchangeItem.File(remotePath, file.name),
                    file,
                    true
                ) else {
                val folder = ExchangeItem.Folder(remotePath, file.name)
                client.createFolder(folder)
                // An empty subfolder makes this recursive call return false, which turns the whole
                // result false even when every file was written.
                uploadDirectory(
                    client = client,
                    source = file,
                    directory = folder
                )
            }
        }.all { it }
    } ?: false

    /**
     * Missing settings fall back to an empty address, login and password, and to port 21.
     */
    private fun getClientBySettings(settings: ExchangeFtpSettingsEntity): ExchangeFtpClient = settings.let {
        val address = it.address ?: ""
        val port = it.port ?: 21
        val login = it.login ?: ""
        val password = it.password ?: ""
        val useImplicitFtps = it.isUseImplicitFtps ?: false
        // Only an explicit true selects FTPS, so null or false gives plain FTP. The implicit flag
        // is used only in the FTPS branch.
        val isUseFtps = it.isUseFtps == true
        if (isUseFtps)
            FtpsClient(
                address = address,
                port = port,
                userName = login,
                password = password,
                connectionTimeout = 5,
                socketTimeout = 120,
                implicit = useImplicitFtps
            ) else
            FtpClient(
                address = address,
                port = port,
                userName = login,
                password = password,
                connectionTimeout = 5,
                socketTimeout = 120
            )
    }

    /**
     * On a failed connect, the return leaves the function at once with false, so no folders are
     * created.
     */
    private fun ExchangeFtpClient.tryConnectWithDefaultDirs(): Boolean =
        this.tryConnect().also { isConnected ->
            if (!isConnected) return isConnected
            // The repository receiver is named explicitly because inside this extension function
            // "this" is the client. Here getDeviceId may throw into whileConnected's catches, and
            // the createFolder results are ignored.
            this@FtpRepository.defaultDirs().forEach { this.createFolder(it) }
        }
}
