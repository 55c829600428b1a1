/*
 * Declares control of one vendor RFID reader: connecting, scanning, switching between scan and
 * tag-search modes, adjusting antenna power and passing reads to a listener.
 */
package com.galnodex.datamobile.inventory.data.managers

import android.content.Context
import com.galnodex.component.device.terminal.rfid.RfidScannerListener
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor

interface RfidManager {
    val isConnected: Boolean
    val canChangePower: Boolean
    val canLocateTag: Boolean
    /**
     * The power limits and the current power are nullable, so callers must handle absent values.
     */
    val maxAntennaPower: Int?
    val minAntennaPower: Int?
    val antennaPower: Int?
    fun connect(vendor: RfidScannerVendor, context: Context, rfidDeviceId: String?)
    fun disconnect()
    fun release()
    fun startScan()
    fun stopScan()
    fun setScanMode()
    fun setSearchMode(epcId: String)
    fun setupAntennaPower(value: Int)
    fun listen(rfidListener: RfidScannerListener)
    fun cancelListen()


}
