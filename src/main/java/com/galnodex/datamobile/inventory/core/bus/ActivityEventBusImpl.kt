package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActivityEventBusImpl : ActivityEventBus {

    // The buffer lets sendEvent be called outside coroutines without suspending; events sent
    // while nobody collects are dropped.
    private val _eventFlow = MutableSharedFlow<ActivityEvent>(extraBufferCapacity = EVENT_BUFFER)

    override val eventFlow: SharedFlow<ActivityEvent> = _eventFlow.asSharedFlow()

    override fun sendEvent(appEvent: ActivityEvent) {
        _eventFlow.tryEmit(appEvent)
    }

    private companion object {
        const val EVENT_BUFFER = 64
    }
}
