package com.galnodex.component.device.terminal.barcode

import android.content.Context

/**
 * The kinds of barcode scanner the app can drive; [id] is what the settings store (the names the
 * earlier version of the app stored, so they carry over).
 */
enum class BarcodeScannerVendor(val id: String) {
    UNIVERSAL("Universal");

    companion object {
        fun getById(id: String): BarcodeScannerVendor? = entries.firstOrNull { it.id.equals(id, ignoreCase = true) }
    }
}

/** The scanner of the given vendor, reporting to [listener]. */
fun getBarcodeScanner(
    vendor: BarcodeScannerVendor,
    context: Context,
    params: BarcodeScannerParams,
    listener: BarcodeScannerListener,
): BarcodeScanner = when (vendor) {
    BarcodeScannerVendor.UNIVERSAL -> UniversalBarcodeScanner(context, params, listener)
}
