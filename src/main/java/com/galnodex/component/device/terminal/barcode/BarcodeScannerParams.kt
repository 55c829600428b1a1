package com.galnodex.component.device.terminal.barcode

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerSettings

/**
 * How scans are filtered: the same barcode again within [ignoreDoubleBarcodeInterval] ms is dropped
 * when [isIgnoreDoubleBarcode]; any barcode within [ignoreBarcodeMinScanInterval] ms of the last one
 * is dropped when [isIgnoreBarcodeWithMinInterval]. [settings] are the scanner's own properties.
 */
data class BarcodeScannerParams(
    val isIgnoreDoubleBarcode: Boolean = false,
    val ignoreDoubleBarcodeInterval: Int = 0,
    val isIgnoreBarcodeWithMinInterval: Boolean = false,
    val ignoreBarcodeMinScanInterval: Int = 0,
    val settings: BarcodeScannerSettings? = null,
)
