/*
 * Loads every incoming WRITE_OFF file, in name order, with LoadWriteOffsFromFileUseCase via
 * loadIncomingFiles. The Boolean "any file loaded" result is then mapped to None, so callers learn
 * only whether listing the files failed.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.LoadWriteOffsFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming WRITE_OFF files of the exchange folder with LoadWriteOffsFromFileUseCase.
 */
class GetWriteOffFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadWriteOffsFromFileUseCase: LoadWriteOffsFromFileUseCase
) : UseCase<UseCase.None, GetWriteOffFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * A file whose load fails does not stop the rest. It is reported as Failed and deleted only
     * when isFromRemoteExchange is set, while a loaded file is always deleted.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.WRITE_OFF,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadWriteOffsFromFileUseCase.run(LoadWriteOffsFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * isFromRemoteExchange decides whether failed files are removed as well.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
