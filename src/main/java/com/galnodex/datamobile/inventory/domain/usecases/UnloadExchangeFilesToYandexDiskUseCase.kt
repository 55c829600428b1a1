/*
 * Hands the caller's progress flow to YandexDiskRepository.unloadExchangeFiles, which does the
 * listing, uploading and reporting itself; this use case adds no step of its own and returns that
 * result unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import kotlinx.coroutines.flow.MutableSharedFlow

/** Sends the files waiting in the local out folder to the Yandex Disk out folder. */
class UnloadExchangeFilesToYandexDiskUseCase(
    private val yandexDiskRepository: YandexDiskRepository,
) : UseCase<UseCase.None, UnloadExchangeFilesToYandexDiskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        yandexDiskRepository.unloadExchangeFiles(params.progressListener)

    /**
     * The flow is shared with the caller, which collects the LoadingProgress events sent during
     * the upload.
     */
    class Params(val progressListener: MutableSharedFlow<LoadingProgress>)
}
