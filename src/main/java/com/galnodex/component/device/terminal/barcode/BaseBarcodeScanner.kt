package com.galnodex.component.device.terminal.barcode

import com.galnodex.component.device.terminal.barcode.settings.AvailableBarcodeScannerProperty

/**
 * Keeps the params and applies their filters before a scan reaches the listener.
 */
abstract class BaseBarcodeScanner(
    private var params: BarcodeScannerParams,
    private val listener: BarcodeScannerListener,
    private val clock: () -> Long = System::currentTimeMillis,
) : BarcodeScanner {
    private var lastValue: String? = null
    private var lastTime = 0L

    override val isCanChangeScanButton: Boolean = false

    override fun hasSettings(): Boolean = false

    override fun getAvailableSettings(): List<AvailableBarcodeScannerProperty> = emptyList()

    override fun getScannerParams(): BarcodeScannerParams = params

    override fun applySettings(params: BarcodeScannerParams) {
        this.params = params
    }

    /** Passes a scan on unless the params filter it out; a null or empty scan is reported as such. */
    protected fun deliver(value: String?, type: BarcodeType) {
        if (value.isNullOrEmpty()) {
            listener.onCantObtainScannedBarcode()
            return
        }
        val now = clock()
        val sinceLast = now - lastTime
        val hadScan = lastValue != null
        if (hadScan && params.isIgnoreBarcodeWithMinInterval && sinceLast < params.ignoreBarcodeMinScanInterval) return
        if (hadScan && params.isIgnoreDoubleBarcode && value == lastValue && sinceLast < params.ignoreDoubleBarcodeInterval) return
        lastValue = value
        lastTime = now
        listener.onBarcodeScanned(BarcodeData(value, type))
    }
}
