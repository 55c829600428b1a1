/*
 * Declares one suspend write per device setting, covering scanner vendors, the RFID Bluetooth
 * device, repeat-scan filtering, scanner-as-cursor, the on-screen scan button and NFC.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode

/**
 * Сохранение настроек устройства (сканеры, RFID, экранная кнопка сканирования, NFC).
 */
interface DeviceSettingsSaver {
    suspend fun saveScannerVendor(vendor: BarcodeScannerVendor)
    suspend fun saveRfidVendor(vendor: RfidScannerVendor)
    suspend fun saveRfidDeviceBtMac(mac: String)
    suspend fun saveRfidDeviceBtName(name: String)
    /**
     * Separate clear calls exist because the vendor, MAC and name saves above take non-null values
     * and cannot express removal.
     */
    suspend fun clearRfidVendor()
    suspend fun clearRfidDeviceBtMac()
    suspend fun clearRfidDeviceBtName()
    suspend fun saveIsIgnoreDoubleBarcode(isIgnore: Boolean)
    suspend fun saveIgnoreDoubleOfBarcodesInterval(value: Int)
    suspend fun saveIsIgnoreBarcodeWithMinInterval(isIgnore: Boolean)
    suspend fun saveIgnoreBarcodeMinScanInterval(minInterval: Int)
    suspend fun saveScannerCursorSensitivity(value: Int)
    suspend fun saveUseScannerAsCursor(value: Boolean)
    suspend fun saveSoftScannerButtonMode(mode: SoftScannerButtonMode)
    /**
     * Button position is kept per axis and per orientation, so portrait and landscape placements
     * are stored apart.
     */
    suspend fun saveSoftScannerButtonPosXPortrait(posX: Int)
    suspend fun saveSoftScannerButtonPosYPortrait(posY: Int)
    suspend fun saveSoftScannerButtonPosXLandscape(posX: Int)
    suspend fun saveSoftScannerButtonPosYLandscape(posY: Int)
    suspend fun saveIsNfcEnabled(isEnabled: Boolean)
}
