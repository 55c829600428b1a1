/*
 * Builds the scanning settings page from settingsManager.device, the barcode and RFID managers,
 * the hardware manager and the licence. It routes edits back to the device saver or, for antenna
 * power, to RfidManager. get always returns the main scan category and the scanner-settings
 * button, and adds an RFID category only when the licence allows RFID. save dispatches on the
 * entry id, returning false only for ids it has no branch for. The RFID power shown is read from
 * rfidManager rather than from stored settings, so it follows the connected reader.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.device

import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode

/**
 * Scanning: the barcode scanner (vendor, its own properties, repeat filters, soft button, external
 * scanner as cursor), NFC when the device has it, and the RFID reader when the licence allows RFID.
 */
class SettingsDeviceScanItems(
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val barcodeScannerManager: BarcodeScannerManager,
    private val rfidManager: RfidManager,
    private val hardwareManager: HardwareManager,
) : SettingsItems {

    /**
     * Page key for this provider; the categories built in get use their own ids.
     */
    override val categoryId: String = SettingsItemConst.Device.SCAN

    /**
     * Categories come out in a fixed order: the scan category, the scanner-settings category, then
     * the optional RFID category.
     */
    override suspend fun get(): List<SettingsItem> {
        // Read once and shared by every stored value in the scan and RFID entries; antenna power
        // is the exception and comes from rfidManager.
        val device = settingsManager.device
        // Three toggles each carry their int setting as a sub-item: repeat interval, minimum scan
        // interval and cursor sensitivity. The NFC toggle still shows the stored value, but it is
        // editable only when hardwareManager reports NFC support.
        val scan = mutableListOf<SettingsItem>(
            listItem(
                id = SettingsItemConst.Device.Scan.SCAN_VENDOR,
                title = string(R.string.title_settings_scan_vendor),
                entries = BarcodeScannerVendor.entries,
                value = device.scannerVendor,
                titleOf = { it.id },
            ),
            SettingsItem.Detail.BooleanItem(
                id = SettingsItemConst.Device.Scan.IS_IGNORE_DOUBLE_BARCODE,
                title = string(R.string.title_settings_ignore_double_barcode),
                isChecked = device.isIgnoreDoubleBarcode,
                subItems = listOf(
                    intItem(SettingsItemConst.Device.Scan.IGNORE_DOUBLE_OF_BARCODES_INTERVAL,
                        R.string.title_settings_ignore_double_barcode_interval, device.ignoreDoubleOfBarcodesInterval)
                ),
            ),
            SettingsItem.Detail.BooleanItem(
                id = SettingsItemConst.Device.Scan.IS_IGNORE_BARCODE_WITH_MIN_INTERVAL,
                title = string(R.string.title_settings_ignore_barcode_min_interval),
                isChecked = device.isIgnoreBarcodeWithMinInterval,
                subItems = listOf(
                    intItem(SettingsItemConst.Device.Scan.IGNORE_BARCODE_MIN_SCAN_INTERVAL,
                        R.string.title_settings_barcode_min_scan_interval, device.ignoreBarcodeMinScanInterval)
                ),
            ),
            listItem(
                id = SettingsItemConst.Device.Scan.SOFT_SCANNER_BUTTON_MODE,
                title = string(R.string.title_settings_soft_scanner_button_mode),
                entries = SoftScannerButtonMode.entries,
                value = device.softScannerButtonMode,
                titleOf = ::softButtonTitle,
            ),
            SettingsItem.Detail.BooleanItem(
                id = SettingsItemConst.Device.Scan.USE_EXTERNAL_SCANNER_BY_CURSOR,
                title = string(R.string.title_settings_external_scanner_by_cursor),
                hint = string(R.string.hint_settings_external_scanner_by_cursor),
                isChecked = device.useScannerAsCursor,
                subItems = listOf(
                    intItem(SettingsItemConst.Device.Scan.CURSOR_SCANNER_SENSITIVITY,
                        R.string.title_settings_cursor_scanner_sensitivity, device.scannerCursorSensitivity)
                ),
            ),
            SettingsItem.Detail.BooleanItem(
                id = SettingsItemConst.Device.Scan.IS_NFC_ENABLED,
                title = string(R.string.title_settings_nfc_enabled),
                isChecked = device.isNfcEnabled,
                isCanEdit = hardwareManager.isNfcSupported,
            ),
        )
        // Mutable so the RFID category can be appended below. The scanner-settings entry is a
        // BUTTON-style CategoryItem, enabled only when barcodeScannerManager.hasSettings() returns
        // true.
        val items = mutableListOf<SettingsItem>(
            SettingsItem.Category(id = SettingsItemConst.Device.Scan.ID, subItems = scan),
            SettingsItem.Category(
                id = SettingsItemConst.Device.Scan.SCANNER_SETTINGS,
                title = string(R.string.title_settings_scanner_settings_section),
                subItems = listOf(
                    SettingsItem.CategoryItem(
                        id = SettingsItemConst.Device.Scan.SCANNER_SETTINGS_GROUP,
                        title = string(R.string.title_settings_scanner_settings),
                        subtitle = string(R.string.subtitle_settings_scanner_settings),
                        clickMode = SettingsItem.ClickMode.BUTTON,
                        isEnabled = barcodeScannerManager.hasSettings(),
                    )
                )
            ),
        )
        // Without the RFID licence the page has two categories and none of the RFID entries
        // appear, although save still accepts RFID_VENDOR and RFID_POWER.
        if (licenseProvider.isAllowWorkWithRfid) {
            // The group id is RFID_DEVICE followed by the suffix _GROUP. The device entry holds
            // the Bluetooth MAC as its value and shows the name, or the MAC when no name is
            // stored. The power entry has a null title when rfidManager reports no power, and it
            // is editable only while a reader is connected and allows power changes.
            items += SettingsItem.Category(
                id = SettingsItemConst.Device.Scan.RFID_DEVICE + "_GROUP",
                title = string(R.string.title_settings_rfid_section),
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Device.Scan.RFID_VENDOR,
                        title = string(R.string.title_settings_rfid_vendor),
                        entries = RfidScannerVendor.entries,
                        value = device.rfidVendor,
                        titleOf = { it.id },
                    ),
                    SettingsItem.Detail.StringItem(
                        id = SettingsItemConst.Device.Scan.RFID_DEVICE,
                        title = string(R.string.title_settings_rfid_device),
                        value = device.rfidDeviceBtMac,
                        valueTitle = device.rfidDeviceBtName ?: device.rfidDeviceBtMac,
                    ),
                    SettingsItem.Detail.IntItem(
                        id = SettingsItemConst.Device.Scan.RFID_POWER,
                        title = string(R.string.title_settings_rfid_power),
                        value = rfidManager.antennaPower,
                        valueTitle = rfidManager.antennaPower?.toString(),
                        isCanEdit = rfidManager.isConnected && rfidManager.canChangePower,
                    ),
                )
            )
        }
        // Either two or three categories, depending on the licence check above.
        return items
    }

    /**
     * Ids with no branch, such as RFID_DEVICE and SCANNER_SETTINGS_GROUP, return false. Handled
     * ids return true even when the value had the wrong type and nothing was saved.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        val saver = settingsManager.device()
        when (item.id) {
            // A value that is not a BarcodeScannerVendor fails as? and leaves the stored vendor
            // unchanged.
            SettingsItemConst.Device.Scan.SCAN_VENDOR -> (value as? BarcodeScannerVendor)?.let { saver.saveScannerVendor(it) }
            // Boolean entries compare with true, so null or any non-Boolean value saves false; the
            // same holds for the other three toggles.
            SettingsItemConst.Device.Scan.IS_IGNORE_DOUBLE_BARCODE -> saver.saveIsIgnoreDoubleBarcode(value == true)
            // The interval entries and sensitivity accept only an Int; any other type skips the
            // save.
            SettingsItemConst.Device.Scan.IGNORE_DOUBLE_OF_BARCODES_INTERVAL ->
                (value as? Int)?.let { saver.saveIgnoreDoubleOfBarcodesInterval(it) }
            SettingsItemConst.Device.Scan.IS_IGNORE_BARCODE_WITH_MIN_INTERVAL -> saver.saveIsIgnoreBarcodeWithMinInterval(value == true)
            SettingsItemConst.Device.Scan.IGNORE_BARCODE_MIN_SCAN_INTERVAL ->
                (value as? Int)?.let { saver.saveIgnoreBarcodeMinScanInterval(it) }
            SettingsItemConst.Device.Scan.SOFT_SCANNER_BUTTON_MODE ->
                (value as? SoftScannerButtonMode)?.let { saver.saveSoftScannerButtonMode(it) }
            SettingsItemConst.Device.Scan.USE_EXTERNAL_SCANNER_BY_CURSOR -> saver.saveUseScannerAsCursor(value == true)
            SettingsItemConst.Device.Scan.CURSOR_SCANNER_SENSITIVITY -> (value as? Int)?.let { saver.saveScannerCursorSensitivity(it) }
            SettingsItemConst.Device.Scan.IS_NFC_ENABLED -> saver.saveIsNfcEnabled(value == true)
            SettingsItemConst.Device.Scan.RFID_VENDOR -> (value as? RfidScannerVendor)?.let { saver.saveRfidVendor(it) }
            // Antenna power is not persisted through the saver. It is handed straight to
            // rfidManager.setupAntennaPower, and get reads it back from rfidManager.antennaPower.
            SettingsItemConst.Device.Scan.RFID_POWER -> (value as? Int)?.let { rfidManager.setupAntennaPower(it) }
            else -> return false
        }
        return true
    }

    /**
     * Resource lookup shared by every title in get.
     */
    private fun string(id: Int) = resourcesProvider.getString(id)

    /**
     * Builds a plain int entry whose display text is value.toString(), for example 300 gives
     * "300". Used for the three toggle sub-items.
     */
    private fun intItem(id: String, title: Int, value: Int) = SettingsItem.Detail.IntItem(
        id = id,
        title = string(title),
        value = value,
        valueTitle = value.toString(),
    )

    /**
     * when is used as an expression over the enum with no else branch, so adding a
     * SoftScannerButtonMode constant fails compilation here until it gets a title.
     */
    private fun softButtonTitle(mode: SoftScannerButtonMode) = string(
        when (mode) {
            SoftScannerButtonMode.NONE -> R.string.enum_soft_scanner_button_mode_none
            SoftScannerButtonMode.INTERNAL_SCANNER -> R.string.enum_soft_scanner_button_mode_internal
            SoftScannerButtonMode.CAMERA -> R.string.enum_soft_scanner_button_mode_camera
        }
    )
}
