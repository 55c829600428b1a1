/*
 * Hands the RfidData collected during an inventory to the activity event bus wrapped in a
 * FinishInventory event, without changing it.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

internal class RfidScannerStopInventoryAction(
    private val activity: BaseActivity,
    private val rfidData: RfidData,
) {
    fun run() {
        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.FinishInventory(rfidData)
        )
    }
}
