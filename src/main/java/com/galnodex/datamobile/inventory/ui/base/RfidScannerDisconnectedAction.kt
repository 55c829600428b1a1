/*
 * Tells the activity that the RFID scanner has disconnected, posting one StatusChanged event with
 * the Disconnected status on the event bus each time run is called.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus

internal class RfidScannerDisconnectedAction(
    private val activity: BaseActivity,
) {
    fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.StatusChanged(
                RfidDeviceStatus.Disconnected
            )
        )
    }
}
