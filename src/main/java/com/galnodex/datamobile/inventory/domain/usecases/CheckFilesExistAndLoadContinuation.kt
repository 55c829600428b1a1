/*
 * Keeps the state of useCase.checkFilesExistAndLoad across suspension: label, the spill slots, two
 * Boolean flags and the last result. On resumption invokeSuspend stores the incoming value and
 * re-enters that method with this object as its continuation.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class CheckFilesExistAndLoadContinuation(
    /* synthetic */ val useCase: LoadDataFromExchangeUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var spill0: Any? = null
    var spill1: Any? = null
    var spillFlag0: Boolean = false
    var spillFlag1: Boolean = false
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the call as a resumption of the state machine
        label = label or Int.MIN_VALUE
        return useCase.checkFilesExistAndLoad(null, false, this)
    }
}
