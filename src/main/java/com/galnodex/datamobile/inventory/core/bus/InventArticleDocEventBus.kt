package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries [InventArticleDocEvent]s between the screens of one document.
 */
interface InventArticleDocEventBus {
    val eventFlow: SharedFlow<InventArticleDocEvent>

    suspend fun sendEvent(appEvent: InventArticleDocEvent)
}
