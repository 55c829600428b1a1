/*
 * Drives loadIncomingFiles for SUBJECT_BARCODE exchange files and loads each file it yields with
 * LoadSubjectBarcodesFromFileUseCase. The helper and every per-file barcode load receive the same
 * progress flow from Params, so their emits arrive on one flow.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectBarcodesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming SUBJECT_BARCODE files of the exchange folder with LoadSubjectBarcodesFromFileUseCase.
 */
class GetSubjectBarcodeFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadSubjectBarcodesFromFileUseCase: LoadSubjectBarcodesFromFileUseCase
) : UseCase<UseCase.None, GetSubjectBarcodeFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * File counts stay off here. The helper's Right is mapped to None and its Left is kept, so the
     * caller gets either None or the failure the helper returned.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.SUBJECT_BARCODE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadSubjectBarcodesFromFileUseCase.run(LoadSubjectBarcodesFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * progressListener is forwarded to the helper and to each barcode load, while
     * isFromRemoteExchange goes to the helper alone.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
