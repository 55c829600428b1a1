/*
 * Wraps the shared loadIncomingFiles helper for INVENT_SUBJECT_DOC files. The helper gets the
 * progress flow and the remote flag from Params, and it calls
 * LoadSubjectDocWithTasksFromFileUseCase with each file it hands to the lambda. The per-file
 * loader receives only the file, so listeners see only what loadIncomingFiles emits itself.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocWithTasksFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming INVENT_SUBJECT_DOC files of the exchange folder with LoadSubjectDocWithTasksFromFileUseCase.
 */
class GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadSubjectDocWithTasksFromFileUseCase: LoadSubjectDocWithTasksFromFileUseCase
) : UseCase<UseCase.None, GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * File counts are asked for here, which the sibling loaders in this package leave off. A Left
     * from the helper is returned unchanged, and a Right value is dropped and replaced by None.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.INVENT_SUBJECT_DOC,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = true
        ) { file -> loadSubjectDocWithTasksFromFileUseCase.run(LoadSubjectDocWithTasksFromFileUseCase.Params(file)) }.map { None }

    /**
     * Both values go straight to loadIncomingFiles, and the per-file loader sees neither.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
