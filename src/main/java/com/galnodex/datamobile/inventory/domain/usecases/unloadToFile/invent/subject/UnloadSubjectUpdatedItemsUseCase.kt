/*
 * Runs the subject barcode unload and the subject RFID unload through one shared helper, which
 * merges their two results into one.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedBarcodesAndRfids
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the subject barcodes and RFID tags changed on the device, barcodes first. Right(true)
 * when anything was unloaded; when nothing was changed, Failure NoSubjectItemsToUnload is given.
 */
class UnloadSubjectUpdatedItemsUseCase(
    private val unloadSubjectUpdatedBarcodesUseCase: UnloadSubjectUpdatedBarcodesUseCase,
    private val unloadSubjectUpdatedRfidsUseCase: UnloadSubjectUpdatedRfidsUseCase,
) : UseCase<Boolean, UnloadSubjectUpdatedItemsUseCase.Params>() {

    /**
     * Both unloads are passed as lambdas, so each runs only when the helper calls it. Both emit
     * into the same progress flow, so one collector sees the events of both.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedBarcodesAndRfids(
        { unloadSubjectUpdatedBarcodesUseCase.run(UnloadSubjectUpdatedBarcodesUseCase.Params(params.progress)) },
        { unloadSubjectUpdatedRfidsUseCase.run(UnloadSubjectUpdatedRfidsUseCase.Params(params.progress)) },
        Failure.Feature.Invent.UnloadUpdatedItems.NoSubjectItemsToUnload,
    )

    /**
     * The default flow buffers up to 64 events, so emits do not wait on a slow collector until
     * that buffer fills.
     */
    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
