package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries [InventSubjectDocEvent]s between the screens of one document.
 */
interface InventSubjectDocEventBus {
    val eventFlow: SharedFlow<InventSubjectDocEvent>

    suspend fun sendEvent(appEvent: InventSubjectDocEvent)
}
