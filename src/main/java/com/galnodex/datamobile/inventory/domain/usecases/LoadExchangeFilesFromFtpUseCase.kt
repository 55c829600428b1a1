/*
 * Runs in order: network check, local exchange folder check, connection, listing of remote files,
 * then each file downloaded in turn. Progress goes to the caller's MutableSharedFlow at each
 * stage, so emit suspends while that flow has no room for the value. A failed file does not stop
 * the others, and the run still ends in Right. Only a network, folder, connection or listing
 * failure gives a Left.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Downloads the exchange files of the FTP in folder (all, or those of [Params.fileType]) into the
 * local in folder; each downloaded file is moved to in/old on the server so it is not fetched
 * twice. A file that fails to download is reported and left in place.
 */
class LoadExchangeFilesFromFtpUseCase(
    private val networkManager: NetworkManager,
    private val ftpRepository: FtpRepository,
    private val fileRepository: FileRepository,
) : UseCase<UseCase.None, LoadExchangeFilesFromFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        if (!networkManager.isNetworkConnected) return Failure.Ftp.NoInternet.toLeft()
        val progress = params.progressListener
        // The local folders are checked before any FTP connection, so a local problem fails
        // without contacting the server.
        fileRepository.verifyExchangeDirs().let { if (it is Either.Left) return it }
        progress.emit(LoadingProgress.FtpProgress.Connecting)
        // The block's Either becomes run's result.
        return ftpRepository.whileConnected { ftpClient ->
            progress.emit(LoadingProgress.FtpProgress.Connected)
            // A Left from listing is returned as is from the block, and no file is downloaded.
            when (val files = ftpRepository.getExchangeFiles(ftpClient, params.fileType)) {
                is Either.Left -> files
                is Either.Right -> {
                    // An empty list still ends in Right after FilesNotFound is emitted.
                    if (files.b.isEmpty()) progress.emit(LoadingProgress.FtpProgress.FilesNotFound)
                    files.b.forEach { remoteFile ->
                        progress.emit(LoadingProgress.FtpProgress.File.DownloadInProcess(remoteFile.name))
                        // The local file is made before the download so it can be deleted if the
                        // download fails.
                        val localFile = fileRepository.createIncomingFile(remoteFile.name)
                        // An exception from readToFile is treated like a false return, so one
                        // file's error does not end the loop.
                        val isDownloaded = try {
                            ftpClient.readToFile(remoteFile, localFile)
                        } catch (e: Exception) {
                            false
                        }
                        if (isDownloaded) {
                            // Only a fully read file is moved to old; a failed one stays in the
                            // server's in folder for a later run.
                            ftpRepository.moveFileToOldDir(ftpClient, remoteFile)
                            progress.emit(LoadingProgress.FtpProgress.File.DownloadFinished(remoteFile.name))
                        } else {
                            // The local copy made for this file is deleted after a failed
                            // download.
                            fileRepository.deleteFile(localFile)
                            progress.emit(LoadingProgress.FtpProgress.File.DownloadFailed(remoteFile.name))
                        }
                    }
                    // Returns Right even when some or all downloads failed; those failures are
                    // reported only through DownloadFailed.
                    None.toRight()
                }
            }
        }
    }

    /** [fileType] null downloads every exchange file of the in folder. */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val fileType: ExchangeFileType?
    )
}
