/*
 * Passes subject document events through a shared flow without buffer or replay: sendEvent waits
 * for each current collector, and with none the event is lost.
 */
package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class InventSubjectDocEventBusImpl : InventSubjectDocEventBus {

    private val _eventFlow = MutableSharedFlow<InventSubjectDocEvent>()

    override val eventFlow: SharedFlow<InventSubjectDocEvent> = _eventFlow.asSharedFlow()

    override suspend fun sendEvent(appEvent: InventSubjectDocEvent) {
        _eventFlow.emit(appEvent)
    }
}
