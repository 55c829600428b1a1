/*
 * Holds one set of device settings: which barcode and optional RFID scanner to use, duplicate and
 * minimum-interval scan filtering, scanner-as-cursor behaviour, soft scanner button mode and NFC.
 * Only the four soft button coordinates are var and can change after construction; all other
 * fields are fixed once built.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode

data class DeviceSettingsEntity(
    val scannerVendor: BarcodeScannerVendor,
    val rfidVendor: RfidScannerVendor?,
    val rfidDeviceBtMac: String? = null,
    val rfidDeviceBtName: String? = null,
    val isIgnoreDoubleBarcode: Boolean,
    val ignoreDoubleOfBarcodesInterval: Int,
    val isIgnoreBarcodeWithMinInterval: Boolean,
    val ignoreBarcodeMinScanInterval: Int,
    val useScannerAsCursor: Boolean,
    val scannerCursorSensitivity: Int,
    val softScannerButtonMode: SoftScannerButtonMode,
    var softScannerButtonPosXPortrait: Int,
    var softScannerButtonPosYPortrait: Int,
    var softScannerButtonPosXLandscape: Int,
    var softScannerButtonPosYLandscape: Int,
    val isNfcEnabled: Boolean,
) {
    companion object {
        /**
         * Constant -1 in the companion object, readable without an instance, for comparison with
         * the four button coordinates.
         */
        const val UNDEFINED_SOFT_SCANNER_BUTTON_POSITION = -1
    }
}
