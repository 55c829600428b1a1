/*
 * Plays the configured success-scan sound when a ticket is read.
 */
package com.galnodex.datamobile.inventory.ui.base

internal class RfidScannerTicketReadAction(
    private val activity: BaseActivity,
) {
    fun run() {
        activity.soundManager.playSoundIfAllow(activity.settingsManager.sound.successScan)
    }
}
