/*
 * Hands each incoming EMPLOYEE file, sorted by name, to LoadEmployeesFromFileUseCase through
 * loadIncomingFiles and returns None when done. Left is returned only if listing the files fails.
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
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the incoming EMPLOYEE files of the exchange folder with LoadEmployeesFromFileUseCase.
 */
class GetEmployeeFilesIfExistsAndLoadUseCase(
    private val fileRepository: FileRepository,
    private val loadEmployeesFromFileUseCase: LoadEmployeesFromFileUseCase
) : UseCase<UseCase.None, GetEmployeeFilesIfExistsAndLoadUseCase.Params>() {

    /**
     * A failing file does not stop the run: it is emitted as Failed and deleted only when
     * isFromRemoteExchange is true. reportFileCounts is false because the employee loader sends
     * its own progress on the listener.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        fileRepository.loadIncomingFiles(
            ExchangeFileType.EMPLOYEE,
            params.progressListener,
            params.isFromRemoteExchange,
            reportFileCounts = false
        ) { file -> loadEmployeesFromFileUseCase.run(LoadEmployeesFromFileUseCase.Params(params.progressListener, file)) }.map { None }

    /**
     * The same listener goes to every file load of the run.
     */
    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val isFromRemoteExchange: Boolean
    )
}
