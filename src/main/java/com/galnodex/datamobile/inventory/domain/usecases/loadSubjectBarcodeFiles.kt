/*
 * Extension on LoadDataFromExchangeUseCase that runs GetSubjectBarcodeFilesIfExistsAndLoadUseCase
 * with the given progress flow and remote-exchange flag.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectBarcodeFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * No return type is declared, so it is inferred from run and changes whenever that use case's
 * result type changes.
 */
suspend fun LoadDataFromExchangeUseCase.loadSubjectBarcodeFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
) = getSubjectBarcodeFilesIfExistsAndLoadUseCase.run(
    GetSubjectBarcodeFilesIfExistsAndLoadUseCase.Params(
        progressListener,
        isFromRemoteExchange
    )
)
