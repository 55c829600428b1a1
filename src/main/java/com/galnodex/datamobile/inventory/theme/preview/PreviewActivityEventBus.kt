/*
 * Stands in for the activity event bus. Its single shared flow is created once, and sendEvent
 * drops each event instead of emitting it, so collectors wait without receiving anything.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewActivityEventBus : ActivityEventBus {
    override val eventFlow: SharedFlow<ActivityEvent> = MutableSharedFlow()

    override fun sendEvent(appEvent: ActivityEvent) {}
}
