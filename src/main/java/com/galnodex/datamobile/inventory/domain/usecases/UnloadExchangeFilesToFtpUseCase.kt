/*
 * Lists the outgoing files through FileRepository, opens one FTP connection with
 * FtpRepository.whileConnected and uploads the files in list order over that single client,
 * reporting each stage to the caller's progress flow. The events go Connecting, Connected, then
 * for each file UploadInProcess followed by UploadFinished or UploadFailed.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Sends the files waiting in the local out folder to the FTP out folder; each sent file is
 * deleted locally, one that fails is reported and kept for the next time.
 */
class UnloadExchangeFilesToFtpUseCase(
    private val ftpRepository: FtpRepository,
    private val fileRepository: FileRepository,
) : UseCase<UseCase.None, UnloadExchangeFilesToFtpUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val progress = params.progressListener
        // A failure to list the local files is returned as it is, before any connection is tried.
        val files = when (val result = fileRepository.getOutgoingFiles()) {
            is Either.Left -> return result
            is Either.Right -> result.b
        }
        // With nothing to send, no connection is opened and no progress is emitted.
        if (files.isEmpty()) return None.toRight()
        progress.emit(LoadingProgress.FtpProgress.Connecting)
        return ftpRepository.whileConnected { ftpClient ->
            progress.emit(LoadingProgress.FtpProgress.Connected)
            files.forEach { file ->
                progress.emit(LoadingProgress.FtpProgress.File.UploadInProcess(file.name))
                val result = ftpRepository.uploadOutgoingFile(ftpClient, file)
                // A Right(false) from the upload counts as a failure just like a Left, so the file
                // is not deleted.
                if (result is Either.Right && result.b) {
                    fileRepository.deleteFile(file)
                    progress.emit(LoadingProgress.FtpProgress.File.UploadFinished(file.name))
                } else {
                    progress.emit(LoadingProgress.FtpProgress.File.UploadFailed(file.name))
                }
            }
            // Per-file failures are reported only through the flow; the block ends Right even when
            // every upload failed.
            None.toRight()
        }
    }

    class Params(val progressListener: MutableSharedFlow<LoadingProgress>)
}
