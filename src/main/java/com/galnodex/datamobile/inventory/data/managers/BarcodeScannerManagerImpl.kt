/*
 * Holds at most one vendor scanner, created by connect, and forwards scan control and settings
 * calls to it, doing nothing while none is held. The scanner is built with a fixed internal
 * listener that relays each scan event to whichever outside listener listen last registered. This
 * lets listeners be swapped or cancelled without rebuilding the scanner. release drops both the
 * scanner and the outside listener, after which isConnected reports false.
 */
package com.galnodex.datamobile.inventory.data.managers

import android.content.Context
import android.os.RemoteException
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeScanner
import com.galnodex.component.device.terminal.barcode.BarcodeScannerListener
import com.galnodex.component.device.terminal.barcode.BarcodeScannerParams
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.barcode.getBarcodeScanner
import com.galnodex.component.device.terminal.barcode.settings.AvailableBarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerSettings

class BarcodeScannerManagerImpl : BarcodeScannerManager {
    private var scanner: BarcodeScanner? = null
    private var scannerListener: BarcodeScannerListener? = null

    /**
     * Becomes true as soon as connect stores a scanner object, before that scanner's own connect
     * call runs, and turns false only after release, since disconnect leaves the object in place.
     */
    override val isConnected: Boolean
        get() = scanner != null

    override fun hasSettings(): Boolean = scanner?.hasSettings() ?: false

    override fun canChangeScanButton(): Boolean = scanner?.isCanChangeScanButton ?: false

    @Throws(RemoteException::class)
    override fun connect(
        vendor: BarcodeScannerVendor,
        context: Context,
        scannerParams: BarcodeScannerParams
    ) {
        // internalScannerListener is passed here rather than an outside listener, so events reach
        // scannerListener, which stays null until listen is called.
        scanner = getBarcodeScanner(vendor, context, scannerParams, internalScannerListener)
        scanner?.connect()
    }

    override fun disconnect() {
        scanner?.disconnect()
    }

    override fun release() {
        scanner = null
        cancelListen()
    }

    override fun startScan() {
        scanner?.startScan()
    }

    override fun stopScan() {
        scanner?.stopScan()
    }

    override fun listen(scannerListener: BarcodeScannerListener) {
        this.scannerListener = scannerListener
    }

    override fun cancelListen() {
        this.scannerListener = null
    }

    override fun updateParams(params: BarcodeScannerParams) {
        scanner?.applySettings(params)
    }

    override fun applyScannerSettings(settings: List<BarcodeScannerProperty>) {
        scanner?.let { scanner ->
            val updatedParams = scanner.getScannerParams()
                .copy(settings = BarcodeScannerSettings(settings))
            scanner.applySettings(updatedParams)
        }
    }

    override fun getAvailableSettings(): List<AvailableBarcodeScannerProperty>? {
        return scanner?.getAvailableSettings()
    }

    /**
     * Events that arrive while no outside listener is registered are dropped.
     */
    private val internalScannerListener: BarcodeScannerListener =
        object : BarcodeScannerListener {
            override fun onBarcodeScanned(data: BarcodeData) {
                scannerListener?.onBarcodeScanned(data)
            }

            override fun onCantObtainScannedBarcode() {
                scannerListener?.onCantObtainScannedBarcode()
            }
        }
}
