/*
 * Moves files between the device and a fixed folder tree on Yandex Disk: it uploads print files,
 * operation logs, images and outgoing exchange files, downloads incoming exchange files, and lists
 * image and preview folders. Each public method builds a fresh client from the current settings
 * and connects through connectSafety, which also creates the default folders. It then reads or
 * writes under paths built from the pathTo helpers, so most remote paths depend on the device ID.
 * Local files come from and go back to fileRepository. Each method returns a result:
 * FileNotFoundException becomes FileExchange.FileNotFound, and any other exception becomes
 * YandexDisk.MainError.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.component.exchange.yadisk.ExchangeYandexDiskClient
import com.galnodex.component.exchange.yadisk.YandexDiskClient
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Either.Left
import com.galnodex.datamobile.inventory.core.functional.Either.Right
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Failure.FileExchange
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress.YandexDiskProgress
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.extensions.extension
import com.galnodex.datamobile.inventory.extensions.nameWithoutExtension
import com.galnodex.datamobile.inventory.extensions.deleteDirIfExist
import com.galnodex.datamobile.inventory.extensions.makePath
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Репозиторий для загрузки/выгрузки файлов на YandexDisk.
 */
class YandexDiskRepositoryImpl(
    val settingsManager: SettingsManager,
    val fileRepository: FileRepository
) : BaseYandexDiskRepository(), YandexDiskRepository {

    /**
     * The getter reads the settings again on every access. When the device ID is null it throws,
     * so every path under the devices folder fails. Because defaultDirs includes those paths,
     * connectSafety fails too, and the calling method returns MainError.
     */
    private val deviceId get() = settingsManager.app.deviceId ?: throw Exception("DeviceID is null")

    /**
     * Each helper appends one segment to its parent's path with makePath, so the tree is root →
     * devices → deviceId → exchange → in/out → inventory, plus root → resources → images → books →
     * subjects/articles and resources → previews.
     */
    private fun pathToRootDir(): String = "/DMInventTOIR"
    private fun pathToDevicesDir(): String = pathToRootDir() makePath "devices"
    private fun pathToResourcesDir(): String = pathToRootDir() makePath "resources"
    private fun pathToImagesDir(): String = pathToResourcesDir() makePath "images"
    private fun pathToBooksDir(): String = pathToImagesDir() makePath "books"
    private fun pathToSubjectsDir(): String = pathToBooksDir() makePath "subjects"
    private fun pathToArticlesDir(): String = pathToBooksDir() makePath "articles"
    private fun pathToPreviewsDir(): String = pathToResourcesDir() makePath "previews"
    private fun pathToDeviceIdDir(): String = pathToDevicesDir() makePath deviceId
    private fun pathToExchangeDir(): String = pathToDeviceIdDir() makePath "exchange"
    private fun pathToInDir(): String = pathToExchangeDir() makePath "in"
    private fun pathToOutDir(): String = pathToExchangeDir() makePath "out"
    private fun outInventoryDir(): String = pathToOutDir() makePath "inventory"

    /**
     * Lists every parent before the folders inside it, and connectSafety creates them in this
     * order. Each folder's name is the text after the last slash, so "/DMInventTOIR" gets the name
     * "DMInventTOIR".
     */
    override fun defaultDirs(): List<ExchangeItem.Folder> {
        return listOfNotNull(
            pathToRootDir(),
            pathToResourcesDir(),
            pathToImagesDir(),
            pathToBooksDir(),
            pathToSubjectsDir(),
            pathToArticlesDir(),
            pathToPreviewsDir(),
            pathToDevicesDir(),
            pathToDeviceIdDir(),
            pathToExchangeDir(),
            pathToInDir(),
            pathToOutDir(),
            outInventoryDir()
        ).map { ExchangeItem.Folder(absolutePath = it, name = it.substringAfterLast("/")) }
    }

    /**
     * Returns Right(false) without creating a local file when the connection fails.
     */
    override fun savePrintFile(
        fileName: String,
        printData: String,
        encoding: Encoding
    ): Either<Failure, Boolean> {
        // The FileNotFoundException branch must stay above the generic one: it is a subclass of
        // Exception and would otherwise be reported as MainError. The same order holds in every
        // method below.
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                // The local file exists only to be uploaded into the out folder, and it is deleted
                // once writeToFile returns. If the write throws, the delete is skipped and the
                // local copy stays.
                val file = fileRepository.createOutgoingFileWithContent(fileName, printData, encoding)
                val filePath = pathToOutDir() makePath file.name
                yandexDiskClient.writeToFile(ExchangeItem.File(filePath, file.name), file)
                fileRepository.deleteFile(file)
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * The log goes to a subfolder of out that is chosen by the operation source; operationId is
     * not used in this body.
     */
    override fun unloadOperationLogFile(
        operationSource: ExchangeItemSource.OperationItem,
        operationId: String?,
        file: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean> {
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                val unloadDir = operationSource.getOperationLogUnloadDir(pathToOutDir())
                val unloadName = operationSource.getExchangeItemSourceName()
                // The target folder is created before the write, in case it is not one of the
                // default folders.
                yandexDiskClient.createFolder(ExchangeItem.Folder(absolutePath = unloadDir, name = unloadName))
                val filePath = unloadDir makePath file.name
                yandexDiskClient.writeToFile(ExchangeItem.File(filePath, file.name), file)
            }
            // The local file is removed only when the caller asked for it and the upload finished
            // without throwing; an exception jumps to the catch and keeps the file.
            if (isSuccess && isDeleteFile) {
                fileRepository.deleteFile(file)
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Stores the image under a per-document and per-item path. For docId "42" and itemId "7", the
     * image lands in unloadDir/42/7/<image name>.
     */
    override fun unloadOperationLogImageFile(
        operationSource: ExchangeItemSource.OperationItem,
        docId: String,
        itemId: String,
        imageFile: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean> {
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                val unloadDir = operationSource.getOperationLogImageUnloadDir(pathToOutDir())
                val unloadDocPath = makePath(unloadDir, docId)
                val unloadItemPath = makePath(unloadDocPath, itemId)
                // The three folders are created from the outside in, so each one's parent already
                // exists when it is created.
                yandexDiskClient.createFolder(ExchangeItem.Folder(absolutePath = unloadDir, name = ""))
                yandexDiskClient.createFolder(ExchangeItem.Folder(absolutePath = unloadDocPath, name = ""))
                yandexDiskClient.createFolder(ExchangeItem.Folder(absolutePath = unloadItemPath, name = ""))
                val filePath = makePath(unloadItemPath, imageFile.name)
                yandexDiskClient.writeToFile(ExchangeItem.File(filePath, imageFile.name), imageFile)
            }
            if (isSuccess && isDeleteFile) {
                fileRepository.deleteFile(imageFile)
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * The image folder is resolved from the book source and imageId, relative to the root folder.
     */
    override fun unloadBookImageFile(
        imageSource: ExchangeItemSource.BookItem,
        imageId: String,
        file: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean> {
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                val imageDir = imageSource.getImageDirByImageSource(pathToRootDir(), imageId)
                yandexDiskClient.createFolder(ExchangeItem.Folder(absolutePath = imageDir, name = file.name))
                val filePath = imageDir makePath file.name
                yandexDiskClient.writeToFile(ExchangeItem.File(filePath, file.name), file)
            }
            if (isSuccess && isDeleteFile) {
                fileRepository.deleteFile(file)
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Removes from the operation's unload folder every remote file that matches fileName. It still
     * returns Right(true) when nothing matched.
     */
    override fun deleteOperationLogFile(
        fileName: String,
        operationSource: ExchangeItemSource.OperationItem
    ): Either<Failure, Boolean> {
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                val unloadDir = operationSource.getOperationLogUnloadDir(pathToOutDir())
                val unloadName = operationSource.getExchangeItemSourceName()
                yandexDiskClient
                    .getFiles(ExchangeItem.Folder(absolutePath = unloadDir, name = unloadName)) {
                        // This is a case-insensitive match on the full name, with or without the
                        // extension, so only the file named fileName is deleted.
                        it is ExchangeItem.File && (it.name.equals(fileName, true) ||
                                it.nameWithoutExtension.equals(fileName, true))
                    }
                    .filterIsInstance<ExchangeItem.File>()
                    .forEach { fileToDelete -> yandexDiskClient.delete(fileToDelete) }
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Emits Connecting, then Connected once the client is up, then one InProcess event and one
     * Finished or Failed event per file. It returns Right(false) after Connecting alone when the
     * connection fails.
     */
    override suspend fun downloadIncomingFilesToLocalDir(
        progressListener: MutableSharedFlow<LoadingProgress>,
        fileType: ExchangeFileType?
    ): Either<Failure, Boolean> {
        return try {
            progressListener.emit(YandexDiskProgress.Connecting)

            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                progressListener.emit(YandexDiskProgress.Connected)
                // Only files in the in folder are taken, with the extension dm, xls or xlsx in any
                // case. When fileType or its fileNamePart is null, every such file qualifies.
                // Otherwise the name without extension must end with that part, ignoring case.
                val filesToDownload = yandexDiskClient
                    .getFiles(
                        ExchangeItem.Folder(pathToInDir(), "in")
                    ) { item ->
                        item is ExchangeItem.File &&
                                listOf("dm", "xls", "xlsx").contains(item.extension.lowercase()) &&
                                (fileType?.fileNamePart?.let {
                                    item.nameWithoutExtension.endsWith(
                                        it,
                                        true
                                    )
                                } ?: true)
                    }

                // An exception while handling one file stops the loop, so the files after it are
                // not downloaded and the method returns Left.
                filesToDownload.forEach { item ->
                    val fileToDownload = item as ExchangeItem.File
                    val fileName = fileToDownload.name

                    progressListener.emit(YandexDiskProgress.File.DownloadInProcess(fileName))

                    val file = fileRepository.createIncomingFile(fileName)
                    // deleteDirIfExist runs before the download, which then writes to this local
                    // path.
                    deleteDirIfExist(file)

                    yandexDiskClient.downloadFile(fileToDownload, file)
                    fileRepository.saveFile(file)

                    // The remote file is deleted only after the local copy exists, so a download
                    // that left nothing behind keeps the source on the disk for a later run.
                    if (file.exists()) {
                        yandexDiskClient.delete(fileToDownload)
                        progressListener.emit(YandexDiskProgress.File.DownloadFinished(fileName))
                    } else {
                        progressListener.emit(YandexDiskProgress.File.DownloadFailed(fileName))
                    }
                }
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Downloads a single remote file to a caller-chosen path. Nothing else is saved or deleted
     * here.
     */
    override fun downloadFile(
        source: ExchangeItem.File,
        destination: File
    ): Either<Failure, Boolean> {
        return try {
            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                yandexDiskClient.downloadFile(source, destination)
            }
            Right(isSuccess)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Each outgoing file is uploaded on its own. A failure emits UploadFailed and the loop moves
     * on to the next file, so one bad file does not stop the rest.
     */
    override suspend fun unloadExchangeFiles(
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> {
        return try {
            progressListener.emit(YandexDiskProgress.Connecting)

            val yandexDiskClient = getYandexDiskClient()
            val isSuccess = yandexDiskClient.connectSafety()
            if (isSuccess) {
                progressListener.emit(YandexDiskProgress.Connected)
                // The return inside fold leaves the method at once: a Left from getOutgoingFiles
                // is passed on unchanged, and otherwise the result is Right(None) after the loop.
                return fileRepository.getOutgoingFiles().fold(
                    { Left(it) },
                    {
                        it.forEach { file ->
                            progressListener.emit(YandexDiskProgress.File.UploadInProcess(file.nameWithoutExtension))

                            try {
                                yandexDiskClient.createFolder(
                                    ExchangeItem.Folder(absolutePath = pathToOutDir(), name = file.name)
                                )
                                yandexDiskClient.writeToFile(
                                    ExchangeItem.File(
                                        absolutePath = pathToOutDir() makePath file.name,
                                        name = file.name
                                    ),
                                    file
                                )
                                // The local file is deleted only after writeToFile returns, so a
                                // failed upload leaves it in place for the next call.
                                fileRepository.deleteFile(file)
                                progressListener.emit(YandexDiskProgress.File.UploadFinished(file.nameWithoutExtension))
                            } catch (e: Exception) {
                                progressListener.emit(YandexDiskProgress.File.UploadFailed(file.nameWithoutExtension))
                            }
                        }
                        None.toRight()
                    }
                )
            }
            // Reached only when connectSafety returned false, since the connected branch has
            // already returned.
            Right(None)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Lists only the subfolders of the source's image folder; any files in that folder are
     * filtered out.
     */
    override fun getImageDirs(imageSource: ExchangeItemSource.BookItem): Either<Failure, List<ExchangeItem.Folder>> {
        return try {
            val dirPath = imageSource.getImageDirByImageSource(pathToRootDir())
            val folderName = imageSource.getExchangeItemSourceName()
            val yandexDiskClient = getYandexDiskClient()
            // The result of connectSafety is not checked here. A failed connection shows up
            // through getFiles, if at all.
            yandexDiskClient.connectSafety()
            val folders = yandexDiskClient
                .getFiles(
                    rootDir = ExchangeItem.Folder(absolutePath = dirPath, name = folderName),
                    fileFilter = { item -> item is ExchangeItem.Folder }
                )
                .filterIsInstance<ExchangeItem.Folder>()
            Right(folders)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Lists only image files, with the extension jpeg, jpg or png checked after lowercasing, so
     * "PHOTO.JPG" is accepted. The folder is the source's image folder for sourceId.
     */
    override fun getImageFilesById(
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>> {
        return try {
            val dirPath = imageSource.getImageDirByImageSource(pathToRootDir(), sourceId)
            val yandexDiskClient = getYandexDiskClient()
            yandexDiskClient.connectSafety()
            val files = yandexDiskClient
                .getFiles(
                    rootDir = ExchangeItem.Folder(absolutePath = dirPath, name = sourceId),
                    fileFilter = { item ->
                        item is ExchangeItem.File &&
                                listOf("jpeg", "jpg", "png").contains(item.extension.lowercase())
                    }
                )
                .filterIsInstance<ExchangeItem.File>()
            Right(files)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Works like getImageDirs, but reads the preview folder that the book source resolves from the
     * root.
     */
    override fun getPreviewDirs(imageSource: ExchangeItemSource.BookItem): Either<Failure, List<ExchangeItem.Folder>> {
        return try {
            val dirPath = imageSource.getPreviewDirByImageSource(pathToRootDir())
            val folderName = imageSource.getExchangeItemSourceName()
            val yandexDiskClient = getYandexDiskClient()
            yandexDiskClient.connectSafety()
            val folders = yandexDiskClient
                .getFiles(
                    rootDir = ExchangeItem.Folder(absolutePath = dirPath, name = folderName),
                    fileFilter = { item -> item is ExchangeItem.Folder }
                )
                .filterIsInstance<ExchangeItem.Folder>()
            Right(folders)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    /**
     * Works like getImageFilesById, with the same extension filter, but reads from the preview
     * folder for sourceId.
     */
    override fun getPreviewFilesById(
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>> {
        return try {
            val dirPath = imageSource.getPreviewDirByImageSource(pathToRootDir(), sourceId)
            val yandexDiskClient = getYandexDiskClient()
            yandexDiskClient.connectSafety()
            val files = yandexDiskClient
                .getFiles(
                    rootDir = ExchangeItem.Folder(absolutePath = dirPath, name = sourceId),
                    fileFilter = { item ->
                        item is ExchangeItem.File &&
                                listOf("jpeg", "jpg", "png").contains(item.extension.lowercase())
                    }
                )
                .filterIsInstance<ExchangeItem.File>()
            Right(files)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Left(FileExchange.FileNotFound)
        } catch (e: Exception) {
            e.printStackTrace()
            Left(Failure.YandexDisk.MainError(e))
        }
    }

    // Подключается к диску; при успехе создаёт стандартные папки, при ошибке подключения возвращает false.
    private fun ExchangeYandexDiskClient.connectSafety(): Boolean {
        // Only connect() is guarded here, and it catches Throwable. An exception from createFolder
        // or defaultDirs, such as a null device ID, passes through to the caller's catch.
        val isSuccess = try {
            connect()
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (isSuccess) {
            // The default folders are created on every successful connection, before the caller
            // writes into any of them.
            defaultDirs().forEach { createFolder(it) }
        }
        return isSuccess
    }

    /**
     * Tests the token passed in rather than the saved one, with the API URL from the saved
     * settings. A successful check also creates the default folders under that token.
     */
    override fun checkConnection(token: String): Either<Failure, Boolean> = try {
        Right(YandexDiskClient(settingsManager.exchange.yandexDiskSettings?.apiUrl, token).connectSafety())
    } catch (e: Exception) {
        Left(Failure.YandexDisk.MainError(e))
    }

    /**
     * Called once per operation, so changes to the settings take effect on the next call. There is
     * no shared client state between methods.
     */
    private fun getYandexDiskClient() = settingsManager.exchange.yandexDiskSettings?.let {
        YandexDiskClient(it.apiUrl, it.token ?: "")
    } ?: YandexDiskClient(null, "")

}
