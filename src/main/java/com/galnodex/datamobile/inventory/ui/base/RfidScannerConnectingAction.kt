/*
 * Reports that the RFID scanner is connecting by posting a StatusChanged event with the Connecting
 * status to the activity event bus.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus

internal class RfidScannerConnectingAction(
    private val activity: BaseActivity,
) {
    fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.StatusChanged(RfidDeviceStatus.Connecting)
        )
    }
}
