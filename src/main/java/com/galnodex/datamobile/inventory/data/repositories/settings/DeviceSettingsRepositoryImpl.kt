/*
 * Reads and writes the device settings kept in the Preferences DataStore that PreferencesDataStore
 * exposes as devicePreferences. On the read path, settingsFlow takes the store's raw Preferences
 * and swaps an IOException for empty preferences. It then turns each snapshot into a
 * DeviceSettingsEntity through mapPreferencesToEntity and passes the result through
 * asSettingsFlow, and settings() takes the first value of that flow. On the write path, each save
 * or clear method writes one key through editItem inside handleSave. Both paths use the same
 * DevicePreferencesStore.Data.Keys constants, so a value saved under a key is the value the mapper
 * reads back.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.DevicePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DeviceSettingsRepositoryImpl(
    private val preferenceDataStore: PreferencesDataStore,
) : DeviceSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * The getter reads devicePreferences from preferenceDataStore on every access and keeps no
     * copy in this class, so each read and write goes to whatever store that property returns at
     * that moment.
     */
    private val preferences: DataStore<Preferences>
        get() = preferenceDataStore.devicePreferences


    /**
     * Every emission of the store's data is mapped to a fresh entity, so a collector gets an
     * updated DeviceSettingsEntity after each change to the stored preferences.
     */
    override fun settingsFlow(): Flow<DeviceSettingsEntity> {
        // catch sees only failures from the DataStore read above it, not from the map below it. On
        // an IOException it emits one empty Preferences, which the mapper turns into an
        // all-defaults entity: vendor UNIVERSAL, double-barcode interval 100, cursor sensitivity
        // 30, button positions -1 and a null RFID vendor. The upstream read ends after that
        // emission.
        return preferences.data.catch { exception ->
            if (exception is IOException) {
                // Some issue reading the file
                emit(emptyPreferences())
            } else {
                // Any other exception is rethrown, so it reaches the collector and is not hidden
                // behind default values.
                throw exception
            }
        }.map { preferences -> mapPreferencesToEntity(preferences) }
            .asSettingsFlow()
    }


    /**
     * Suspends until the flow produces its first entity, then stops collecting, which gives a
     * one-off snapshot of the stored state. A read IOException still yields the defaults entity,
     * while other exceptions surface from this call.
     */
    override suspend fun settings(): DeviceSettingsEntity {
        return settingsFlow().first()
    }

    // Set scanner vendor
    override suspend fun saveScannerVendor(vendor: BarcodeScannerVendor) {
        // Each save method wraps a single editItem call on one key in handleSave. Enum-like values
        // such as vendors and the button mode are stored by their id, and mapPreferencesToEntity
        // turns them back into values with getById.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SCANNER_VENDOR,
                value = vendor.id
            )
        }
    }

    // Set RFID vendor
    override suspend fun saveRfidVendor(vendor: RfidScannerVendor) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_VENDOR,
                value = vendor.id
            )
        }
    }

    // Set RFID device Bluetooth MAC address
    override suspend fun saveRfidDeviceBtMac(mac: String) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_MAC,
                value = mac
            )
        }
    }

    // Set RFID device Bluetooth name
    override suspend fun saveRfidDeviceBtName(name: String) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_NAME,
                value = name
            )
        }
    }


    // Clear RFID vendor
    override suspend fun clearRfidVendor() {
        // Passes null as the vendor value. For an absent RFID vendor key, the mapper gives a null
        // rfidVendor rather than a default vendor, unlike the barcode scanner vendor.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_VENDOR,
                value = null
            )
        }
    }

    // Clear RFID device Bluetooth MAC address
    override suspend fun clearRfidDeviceBtMac() {
        // The MAC address and the name are copied straight into the entity, so an absent key reads
        // back as null with no fallback.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_MAC,
                value = null
            )
        }
    }

    // Clear RFID device Bluetooth name
    override suspend fun clearRfidDeviceBtName() {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_NAME,
                value = null
            )
        }
    }

    // Set ignore double barcode
    override suspend fun saveIsIgnoreDoubleBarcode(isIgnore: Boolean) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IS_IGNORE_DOUBLE_BARCODE,
                value = isIgnore
            )
        }
    }

    // Set ignore double of barcodes interval
    override suspend fun saveIgnoreDoubleOfBarcodesInterval(value: Int) {
        // The interval is stored exactly as given, with no range check here, so zero or negative
        // values reach the store unchanged. When the key is absent, the mapper falls back to 100.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IGNORE_DOUBLE_OF_BARCODES_INTERVAL,
                value = value
            )
        }
    }

    // Set ignore barcode with min interval
    override suspend fun saveIsIgnoreBarcodeWithMinInterval(isIgnore: Boolean) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IS_IGNORE_BARCODE_WITH_MIN_INTERVAL,
                value = isIgnore
            )
        }
    }

    // Set ignore barcode min scan interval
    override suspend fun saveIgnoreBarcodeMinScanInterval(minInterval: Int) {
        // Stored unchanged like the other intervals. When the key is absent, the mapper falls back
        // to 0, not to the 100 used for the double-barcode interval.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IGNORE_BARCODE_MIN_SCAN_INTERVAL,
                value = minInterval
            )
        }
    }

    // Set scanner cursor sensitivity
    override suspend fun saveScannerCursorSensitivity(value: Int) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SCANNER_CURSOR_SENSITIVITY,
                value = value
            )
        }
    }

    // Set is use scanner as cursor
    override suspend fun saveUseScannerAsCursor(value: Boolean) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IS_USE_SCANNER_CURSOR,
                value = value
            )
        }
    }

    // Set scanner button mode
    override suspend fun saveSoftScannerButtonMode(mode: SoftScannerButtonMode) {
        // The mode is written as its id. An id that SoftScannerButtonMode.getById cannot resolve
        // later reads back as the default button from DevicePreferencesStore.Data.Defaults.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SOFT_SCANNER_BUTTON_MODE,
                value = mode.id
            )
        }
    }

    // Set scanner button position X
    override suspend fun saveSoftScannerButtonPosXPortrait(posX: Int) {
        // Portrait and landscape each have their own X and Y keys, four in all. Each one is saved
        // and defaulted on its own, falling back to -1 when absent, so setting one coordinate
        // leaves the other three as they were.
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_X_PORTRAIT,
                value = posX
            )
        }
    }

    // Set scanner button position Y
    override suspend fun saveSoftScannerButtonPosYPortrait(posY: Int) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_Y_PORTRAIT,
                value = posY
            )
        }
    }

    // Set scanner button position X
    override suspend fun saveSoftScannerButtonPosXLandscape(posX: Int) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_X_LANDSCAPE,
                value = posX
            )
        }
    }

    // Set scanner button position Y
    override suspend fun saveSoftScannerButtonPosYLandscape(posY: Int) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_Y_LANDSCAPE,
                value = posY
            )
        }
    }

    // Set NFC enabled
    override suspend fun saveIsNfcEnabled(isEnabled: Boolean) {
        handleSave {
            preferences.editItem(
                key = DevicePreferencesStore.Data.Keys.IS_NFC_ENABLED,
                value = isEnabled
            )
        }
    }


    /**
     * Each key is read on its own with its own fallback, so a store missing any subset of keys
     * still produces a complete entity. Callers get this mapping only through settingsFlow.
     */
    private fun mapPreferencesToEntity(preferences: Preferences): DeviceSettingsEntity {

        val scannerVendor = preferences[DevicePreferencesStore.Data.Keys.SCANNER_VENDOR]
        val rfidVendor = preferences[DevicePreferencesStore.Data.Keys.RFID_VENDOR]
        val rfidMac = preferences[DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_MAC]
        val rfidName = preferences[DevicePreferencesStore.Data.Keys.RFID_DEVICE_BT_NAME]

        // Missing booleans fall back to false, so scanner filters, cursor mode and NFC are all off
        // on a fresh store.
        val isIgnoreDoubleBarcode = preferences[DevicePreferencesStore.Data.Keys.IS_IGNORE_DOUBLE_BARCODE] ?: false
        val ignoreDoubleOfBarcodesInterval = preferences[DevicePreferencesStore.Data.Keys.IGNORE_DOUBLE_OF_BARCODES_INTERVAL] ?: 100
        val isIgnoreBarcodeWithMinInterval = preferences[DevicePreferencesStore.Data.Keys.IS_IGNORE_BARCODE_WITH_MIN_INTERVAL] ?: false
        val ignoreBarcodeMinScanInterval = preferences[DevicePreferencesStore.Data.Keys.IGNORE_BARCODE_MIN_SCAN_INTERVAL] ?: 0

        val isUseScannerAsCursor = preferences[DevicePreferencesStore.Data.Keys.IS_USE_SCANNER_CURSOR] ?: false
        val scannerCursorSensitivity = preferences[DevicePreferencesStore.Data.Keys.SCANNER_CURSOR_SENSITIVITY] ?: 30

        // There are two levels of fallback. A missing id is replaced by
        // Defaults.softScannerButtonModeId before the lookup. A stored id that getById does not
        // recognise returns null and is replaced by Defaults.softScannerButton, so an unknown
        // stored id still yields a valid mode.
        val softScannerButtonMode = SoftScannerButtonMode.getById(
            preferences[DevicePreferencesStore.Data.Keys.SOFT_SCANNER_BUTTON_MODE]
                ?: DevicePreferencesStore.Data.Defaults.softScannerButtonModeId
        ) ?: DevicePreferencesStore.Data.Defaults.softScannerButton
        val softScanButtonPosXPortrait = preferences[DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_X_PORTRAIT] ?: -1
        val softScanButtonPosYPortrait = preferences[DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_Y_PORTRAIT] ?: -1
        val softScanButtonPosXLandscape = preferences[DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_X_LANDSCAPE] ?: -1
        val softScanButtonPosYLandscape = preferences[DevicePreferencesStore.Data.Keys.SOFT_SCAN_BUTTON_POS_Y_LANDSCAPE] ?: -1
        val isNfcEnabled = preferences[DevicePreferencesStore.Data.Keys.IS_NFC_ENABLED] ?: false

        // The scanner vendor uses the same two-step fallback as the button mode: a missing id is
        // looked up as UNIVERSAL.id, and an unrecognised id becomes UNIVERSAL. The RFID vendor is
        // looked up only when an id is stored, so an absent key gives null without calling
        // RfidScannerVendor.getById.
        return DeviceSettingsEntity(
            scannerVendor = BarcodeScannerVendor.getById(scannerVendor ?: BarcodeScannerVendor.UNIVERSAL.id) ?: BarcodeScannerVendor.UNIVERSAL,
            rfidVendor = if (rfidVendor != null) RfidScannerVendor.getById(rfidVendor) else null,
            rfidDeviceBtMac = rfidMac,
            rfidDeviceBtName = rfidName,
            isIgnoreDoubleBarcode = isIgnoreDoubleBarcode,
            ignoreDoubleOfBarcodesInterval = ignoreDoubleOfBarcodesInterval,
            isIgnoreBarcodeWithMinInterval = isIgnoreBarcodeWithMinInterval,
            ignoreBarcodeMinScanInterval = ignoreBarcodeMinScanInterval,
            useScannerAsCursor = isUseScannerAsCursor,
            scannerCursorSensitivity = scannerCursorSensitivity,
            softScannerButtonMode = softScannerButtonMode,
            softScannerButtonPosXPortrait = softScanButtonPosXPortrait,
            softScannerButtonPosYPortrait = softScanButtonPosYPortrait,
            softScannerButtonPosXLandscape = softScanButtonPosXLandscape,
            softScannerButtonPosYLandscape = softScanButtonPosYLandscape,
            isNfcEnabled = isNfcEnabled
        )
    }
}
