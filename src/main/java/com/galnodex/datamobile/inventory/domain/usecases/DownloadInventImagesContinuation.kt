package com.galnodex.datamobile.inventory.domain.usecases

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps two reference locals of downloadInventImages and its resume label across suspensions.
 * result holds the value delivered on resumption.
 */
private class DownloadInventImagesContinuation(
    /* synthetic */ val useCase: LoadDataFromExchangeUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var spill0: Any? = null
    var spill1: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the call as a resumption of the state machine
        label = label or Int.MIN_VALUE
        return useCase.downloadInventImages(null, this)
    }
}
