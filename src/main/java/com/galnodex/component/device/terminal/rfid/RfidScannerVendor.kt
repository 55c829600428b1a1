package com.galnodex.component.device.terminal.rfid

import android.content.Context

/** The RFID readers the app can drive; [id] is what the settings store. */
enum class RfidScannerVendor(val id: String) {
    CHAINWAY_R6("ChainWayR6");

    companion object {
        fun getById(id: String): RfidScannerVendor? = entries.firstOrNull { it.id.equals(id, ignoreCase = true) }
    }
}

/** The reader of the given vendor at [rfidDeviceId] (its Bluetooth address), reporting to [rfidListener]. */
fun getRfidScanner(
    vendor: RfidScannerVendor,
    context: Context,
    rfidListener: RfidScannerListener,
    rfidDeviceId: String?,
): RfidScanner = when (vendor) {
    RfidScannerVendor.CHAINWAY_R6 -> ChainwayR6RfidScanner(context, rfidListener, rfidDeviceId)
}
