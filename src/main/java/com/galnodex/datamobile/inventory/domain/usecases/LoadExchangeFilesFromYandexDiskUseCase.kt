package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Downloads the exchange files of the Yandex Disk in folder (all, or those of
 * [Params.fileType]) into the local in folder; the repository deletes them on the disk.
 */
class LoadExchangeFilesFromYandexDiskUseCase(
    private val yandexDiskRepository: YandexDiskRepository,
) : UseCase<UseCase.None, LoadExchangeFilesFromYandexDiskUseCase.Params>() {

    // Right(false) from the repository means it could not connect.
    override suspend fun run(params: Params): Either<Failure, None> =
        yandexDiskRepository.downloadIncomingFilesToLocalDir(params.progressListener, params.fileType)
            .flatMap { isConnected ->
                if (isConnected) None.toRight() else Failure.YandexDisk.ConnectionError.toLeft()
            }

    /** [fileType] null downloads every exchange file of the in folder. */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val fileType: ExchangeFileType?
    )
}
