/*
 * Runs loadIncomingFiles over SUBJECT exchange files, loading each file it yields with
 * LoadSubjectsFromFileUseCase and sharing one progress flow between the helper and each per-file
 * load. The helper's result is returned as it is.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingFiles
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectsFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming SUBJECT files of the exchange folder with LoadSubjectsFromFileUseCase.
 */
class GetSubjectFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadSubjectsFromFileUseCase: LoadSubjectsFromFileUseCase
) : UseCase<Boolean, GetSubjectFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * No map follows this call: the Boolean in the Right comes straight from loadIncomingFiles,
     * while the sibling loaders reduce theirs to None. What the Boolean stands for is set by that
     * helper.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.SUBJECT,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadSubjectsFromFileUseCase.run(LoadSubjectsFromFileUseCase.Params(params.progressListener, file)) }

    /**
     * Both values go to the helper, and progressListener also goes to each subject load.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
