package com.galnodex.datamobile.inventory.core.bus

import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries [ActivityEvent]s from the activity to the screens that collect [eventFlow].
 */
interface ActivityEventBus {
    val eventFlow: SharedFlow<ActivityEvent>

    fun sendEvent(appEvent: ActivityEvent)
}
