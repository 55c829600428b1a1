/*
 * Runs loadIncomingFiles over ORGANIZATION exchange files and loads each file it hands over with
 * LoadOrganizationsFromFileUseCase. One progress flow goes both to the helper and to every
 * per-file load, so their emits arrive on the same flow.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOrganizationsFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming ORGANIZATION files of the exchange folder with LoadOrganizationsFromFileUseCase.
 */
class GetOrganizationFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadOrganizationsFromFileUseCase: LoadOrganizationsFromFileUseCase
) : UseCase<UseCase.None, GetOrganizationFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * File counts are off. A Left from the helper passes through unchanged, and any Right value
     * becomes None, so callers learn only success or the failure.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.ORGANIZATION,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadOrganizationsFromFileUseCase.run(LoadOrganizationsFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * progressListener is shared by the helper and LoadOrganizationsFromFileUseCase, and
     * isFromRemoteExchange goes only to the helper.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
