/*
 * Feeds each incoming USER file of the exchange folder, in name order, to LoadUsersFromFileUseCase
 * through loadIncomingFiles. The result is Right(true) when at least one file loaded and
 * Right(false) when none did. It is Left only when listing the files fails.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.LoadUsersFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming USER files of the exchange folder with LoadUsersFromFileUseCase.
 */
class GetUserFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadUsersFromFileUseCase: LoadUsersFromFileUseCase
) : UseCase<Boolean, GetUserFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * reportFileCounts is false because the per-file use case receives the same progressListener
     * and reports its own counts. A file that fails is still emitted as Failed, and the next file
     * is loaded.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.USER,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadUsersFromFileUseCase.run(LoadUsersFromFileUseCase.Params(params.progressListener, file)) }

    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
