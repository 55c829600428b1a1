/*
 * Loads every incoming WAREHOUSE file, in name order, with LoadWarehousesFromFileUseCase via
 * loadIncomingFiles and maps the result to None. A caller therefore sees Left only when the
 * incoming files cannot be listed.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadWarehousesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming WAREHOUSE files of the exchange folder with LoadWarehousesFromFileUseCase.
 */
class GetWarehouseFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadWarehousesFromFileUseCase: LoadWarehousesFromFileUseCase
) : UseCase<UseCase.None, GetWarehouseFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * Failing files are reported as Failed and skipped, with no retry in this run. The warehouse
     * loader receives progressListener and emits its own progress, so reportFileCounts stays
     * false.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.WAREHOUSE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadWarehousesFromFileUseCase.run(LoadWarehousesFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * isFromRemoteExchange only controls whether failed files are deleted.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
