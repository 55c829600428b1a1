/*
 * Provides an inert article document event bus whose sendEvent discards each event it is given.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEvent
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewInventArticleDocEventBus : InventArticleDocEventBus {
    /**
     * Each read builds a new flow that nothing here emits into, so collectors receive no events
     * and never share a flow.
     */
    override val eventFlow: SharedFlow<InventArticleDocEvent>
        get() = MutableSharedFlow()

    override suspend fun sendEvent(appEvent: InventArticleDocEvent) {}
}
