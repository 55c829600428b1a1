/*
 * Provides an inert subject document event bus whose sendEvent discards each event it is given.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEvent
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewInventSubjectDocEventBus : InventSubjectDocEventBus {
    /**
     * Each read builds a new flow that nothing here emits into, so collectors receive no events
     * and never share a flow.
     */
    override val eventFlow: SharedFlow<InventSubjectDocEvent>
        get() = MutableSharedFlow()

    override suspend fun sendEvent(appEvent: InventSubjectDocEvent) {}
}
