/*
 * Combines the article barcode and RFID unloads into one use case: run hands both inner use cases
 * to unloadUpdatedBarcodesAndRfids as lambdas, each wrapping the same progress flow, together with
 * the failure to give when there is nothing to unload.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedBarcodesAndRfids
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the article barcodes and RFID tags changed on the device, barcodes first. Right(true)
 * when anything was unloaded; when nothing was changed, Failure NoArticleItemsToUnload is given.
 */
class UnloadArticleUpdatedItemsUseCase(
    private val unloadArticleUpdatedBarcodesUseCase: UnloadArticleUpdatedBarcodesUseCase,
    private val unloadArticleUpdatedRfidsUseCase: UnloadArticleUpdatedRfidsUseCase,
) : UseCase<Boolean, UnloadArticleUpdatedItemsUseCase.Params>() {

    /**
     * The calls are passed as lambdas, not as results, so neither inner unload starts until
     * unloadUpdatedBarcodesAndRfids invokes it; both emit into params.progress, so listeners
     * follow one stream.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedBarcodesAndRfids(
        { unloadArticleUpdatedBarcodesUseCase.run(UnloadArticleUpdatedBarcodesUseCase.Params(params.progress)) },
        { unloadArticleUpdatedRfidsUseCase.run(UnloadArticleUpdatedRfidsUseCase.Params(params.progress)) },
        Failure.Feature.Invent.UnloadUpdatedItems.NoArticleItemsToUnload,
    )

    /**
     * With no collector, events emitted into the default flow are dropped; the 64 extra slots let
     * emit go on without suspending while collectors lag.
     */
    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
