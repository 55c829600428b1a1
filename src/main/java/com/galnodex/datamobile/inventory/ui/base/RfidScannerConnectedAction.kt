/*
 * Reports that the RFID scanner is connected by posting a StatusChanged event with the Connected
 * status to the activity event bus.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus

internal class RfidScannerConnectedAction(
    private val activity: BaseActivity,
) {
    fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.StatusChanged(RfidDeviceStatus.Connected)
        )
    }
}
