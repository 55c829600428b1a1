/*
 * Forwards a scanner battery reading to the activity event bus as a BatteryStatusChanged event,
 * passing the percent through unchanged.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

internal class RfidScannerBatteryStatusChangedAction(
    private val activity: BaseActivity,
    private val percent: Int,
) {
    fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.BatteryStatusChanged(percent)
        )
    }
}
