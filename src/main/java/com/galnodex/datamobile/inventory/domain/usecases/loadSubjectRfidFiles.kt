/*
 * Extension on LoadDataFromExchangeUseCase that runs GetSubjectRfidFilesIfExistsAndLoadUseCase
 * with the given progress flow and remote-exchange flag.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectRfidFilesIfExistsAndLoadUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * With no declared return type, the result type is whatever run returns, and that result is passed
 * back unchanged.
 */
suspend fun LoadDataFromExchangeUseCase.loadSubjectRfidFiles(
    progressListener: MutableSharedFlow<LoadingProgress>,
    isFromRemoteExchange: Boolean
) =
    getSubjectRfidFilesIfExistsAndLoadUseCase.run(
        GetSubjectRfidFilesIfExistsAndLoadUseCase.Params(
            progressListener,
            isFromRemoteExchange
        )
    )
