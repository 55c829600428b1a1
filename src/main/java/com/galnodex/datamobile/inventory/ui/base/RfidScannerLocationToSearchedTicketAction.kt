/*
 * Signals nearness to a searched ticket: plays the success-scan sound from the sound settings
 * through playSoundIfAllow, then posts the given percent as a LocationToSearchedTicket event.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

internal class RfidScannerLocationToSearchedTicketAction(
    private val activity: BaseActivity,
    private val percentToTicket: Int,
) {
    fun run() {
        activity.soundManager.playSoundIfAllow(activity.settingsManager.sound.successScan)

        activity.activityEventBus.sendEvent(
            ActivityEvent.Rfid.LocationToSearchedTicket(
                percentToTicket
            )
        )
    }
}
