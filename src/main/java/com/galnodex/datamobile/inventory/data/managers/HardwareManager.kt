/*
 * Declares NFC support detection and timed device vibration.
 */
package com.galnodex.datamobile.inventory.data.managers

interface HardwareManager {
    val isNfcSupported: Boolean

    suspend fun vibrate(milliseconds: Long)
}
