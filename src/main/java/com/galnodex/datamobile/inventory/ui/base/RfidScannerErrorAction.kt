/*
 * Reports a scanner failure twice, first as an Rfid.Error event on the activity event bus, then
 * through the notification bus as a shown error.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

internal class RfidScannerErrorAction(
    private val activity: BaseActivity,
    private val throwable: Throwable,
) {
    suspend fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.Error(throwable)
        )
        activity.notificationBus.showError(throwable)
    }
}
