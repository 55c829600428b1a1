package com.galnodex.component.device.terminal.barcode

/** Gets what a barcode scanner reads. */
interface BarcodeScannerListener {
    fun onBarcodeScanned(data: BarcodeData)

    /** The scanner was triggered but gave no barcode. */
    fun onCantObtainScannedBarcode()
}
