/*
 * Declares the contract for driving one vendor barcode scanner: connecting it with parameters,
 * starting and stopping scans, passing scan results to a listener and reading or changing its
 * settings.
 */
package com.galnodex.datamobile.inventory.data.managers

import android.content.Context
import android.os.RemoteException
import com.galnodex.component.device.terminal.barcode.BarcodeScannerListener
import com.galnodex.component.device.terminal.barcode.BarcodeScannerParams
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.barcode.settings.AvailableBarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty

interface BarcodeScannerManager {
    val isConnected: Boolean
    fun hasSettings(): Boolean
    fun canChangeScanButton(): Boolean
    @Throws(RemoteException::class)
    fun connect(vendor: BarcodeScannerVendor, context: Context, scannerParams: BarcodeScannerParams)
    fun disconnect()
    fun release()
    fun startScan()
    fun stopScan()
    /**
     * Registers the receiver of scan results and failed-scan notices, and cancelListen removes it.
     */
    fun listen(scannerListener: BarcodeScannerListener)
    fun cancelListen()
    fun updateParams(params: BarcodeScannerParams)
    fun applyScannerSettings(settings: List<BarcodeScannerProperty>)
    fun getAvailableSettings(): List<AvailableBarcodeScannerProperty>?
}
