/*
 * Relays document events through an unbuffered shared flow, so sendEvent suspends until every
 * current collector takes the event, and drops the event when there are none.
 */
package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class InventArticleDocEventBusImpl : InventArticleDocEventBus {

    private val _eventFlow = MutableSharedFlow<InventArticleDocEvent>()

    override val eventFlow: SharedFlow<InventArticleDocEvent> = _eventFlow.asSharedFlow()

    override suspend fun sendEvent(appEvent: InventArticleDocEvent) {
        _eventFlow.emit(appEvent)
    }
}
