/*
 * Hands PLACE exchange files to loadIncomingFiles and loads each one it yields through
 * LoadPlacesFromFileUseCase. The progress flow in Params is shared by the helper and by every
 * per-file load, so both report on the same flow.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadPlacesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming PLACE files of the exchange folder with LoadPlacesFromFileUseCase.
 */
class GetPlaceFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadPlacesFromFileUseCase: LoadPlacesFromFileUseCase
) : UseCase<UseCase.None, GetPlaceFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * reportFileCounts is false. Success is reduced to None, and a failure from the helper or from
     * a file load it passes back is returned as that Left.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.PLACE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadPlacesFromFileUseCase.run(LoadPlacesFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * isFromRemoteExchange reaches only the helper, and progressListener reaches both the helper
     * and the place loader.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
