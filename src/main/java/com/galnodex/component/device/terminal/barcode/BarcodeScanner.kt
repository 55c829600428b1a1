package com.galnodex.component.device.terminal.barcode

import com.galnodex.component.device.terminal.barcode.settings.AvailableBarcodeScannerProperty

/** A barcode scanner of a terminal. */
interface BarcodeScanner {
    val isConnected: Boolean

    /** Whether the scan key of the terminal can be remapped by the app. */
    val isCanChangeScanButton: Boolean

    fun connect()
    fun disconnect()
    fun startScan()
    fun stopScan()

    fun hasSettings(): Boolean
    fun getAvailableSettings(): List<AvailableBarcodeScannerProperty>
    fun getScannerParams(): BarcodeScannerParams
    fun applySettings(params: BarcodeScannerParams)
}
