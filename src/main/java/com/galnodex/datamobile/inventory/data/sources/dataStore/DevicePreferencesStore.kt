/*
 * Keeps the device's scanner, soft-button and NFC settings in a Preferences DataStore named
 * "device_preferences", whose typed keys in Data.Keys are built from the raw strings in
 * Data.Names. When the store is first opened, a one-time migration copies legacy values from the
 * "DMInventorySettings" SharedPreferences file into it. The migration falls back to Data.Defaults
 * whenever a legacy value is missing or unknown.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

/**
 * Object responsible for storing user device preferences.
 *
 * Information stored in this settings store includes:
 * - Barcode and RFID scanner vendor information.
 * - Barcode scanning configuration (ignore duplicates, interval, etc.).
 * - UI and interaction settings (soft scanner button, cursor-based scanning, etc.).
 * - NFC and other feature toggles.
 *
 * All values are persisted using [DataStore] with preference keys.
 */
object DevicePreferencesStore {

    /**
     * The file name on disk; renaming it would start a new, empty store and trigger the legacy
     * migration again where legacy data exists.
     */
    private const val DATA_STORE_NAME = "device_preferences"

    /**
     * Extension for creating a [DataStore] instance.
     */
    val Context.devicePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            listOf(object : DataMigration<Preferences> {

                // Migrate only into an empty store when legacy shared preferences exist
                override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                    // Both conditions must hold. migrate always writes SCANNER_CURSOR_SENSITIVITY
                    // and IS_USE_SCANNER_CURSOR, so after one run the store is never empty and
                    // this check stays false on every later open.
                    return currentData.asMap().isEmpty() &&
                            context.isHasAnySharedPreferences("DMInventorySettings")
                }

                override suspend fun migrate(currentData: Preferences): Preferences {
                    // Opens the same legacy file that isHasAnySharedPreferences was asked about,
                    // so migrate reads the data that made shouldMigrate return true.
                    val sharedPrefs = context.getSharedPreferences(
                        "DMInventorySettings",
                        Context.MODE_PRIVATE
                    )
                    // Builds on currentData, which shouldMigrate guarantees is empty here, and
                    // toPreferences hands DataStore the finished snapshot to persist.
                    return currentData.toMutablePreferences().apply {
                        set(
                            Data.Keys.SCANNER_CURSOR_SENSITIVITY,
                            sharedPrefs.getInt("SCANNER_CURSOR_SENSITIVITY", 30)
                        )
                        // Only a legacy UseCam of true writes a button mode (CAMERA). Otherwise
                        // SOFT_SCANNER_BUTTON_MODE is left unset rather than written with a
                        // default.
                        if (sharedPrefs.getBoolean("UseCam", false))
                            set(
                                Data.Keys.SOFT_SCANNER_BUTTON_MODE,
                                SoftScannerButtonMode.CAMERA.id
                            )
                        set(Data.Keys.IS_USE_SCANNER_CURSOR, sharedPrefs.getBoolean("SCANNER_CURSOR", false))

                        // An id that getById does not recognise is replaced with the UNIVERSAL id.
                        // For example, a legacy DEVICE value naming a vendor that no longer exists
                        // ends up stored as Defaults.scannerVendor.id, so SCANNER_VENDOR always
                        // holds a known id.
                        sharedPrefs.getString("DEVICE", Data.Defaults.scannerVendor.id)
                            ?.also { serialVendor ->
                                set(
                                    Data.Keys.SCANNER_VENDOR,
                                    BarcodeScannerVendor.getById(
                                        serialVendor
                                    )?.id ?: Data.Defaults.scannerVendor.id
                                )
                            }

                        // The default here is null, so a missing DEVICE_RFID entry skips this
                        // block and RFID_VENDOR stays unset.
                        sharedPrefs.getString("DEVICE_RFID", Data.Defaults.rfidVendor?.id)?.also {
                            val vendor = RfidScannerVendor.getById(it)?.let { scannerVendor ->
                                scannerVendor.id
                            } ?: Data.Defaults.rfidVendor?.id
                            // vendor is non-null only when the legacy id matched a known RFID
                            // vendor, because the fallback Defaults.rfidVendor is null. An unknown
                            // id therefore writes nothing.
                            vendor?.also {
                                set(Data.Keys.RFID_VENDOR, it)
                            }
                        }
                    }.toPreferences()
                }

                // The legacy SharedPreferences are left in place. This does not cause repeat
                // migrations, because shouldMigrate also requires an empty store.
                override suspend fun cleanUp() = Unit
            })
        }
    )

    /**
     * Namespace for encapsulating global constants related to device preferences.
     */
    object Data {

        // Fallback values for these settings. scannerVendor and rfidVendor are also used by the
        // migration when legacy data is absent or unrecognised.
        object Defaults {
            const val UNDEFINED_SOFT_SCANNER_BUTTON_POSITION = -1

            val scannerVendor: BarcodeScannerVendor = BarcodeScannerVendor.UNIVERSAL
            /**
             * Null means no RFID vendor by default, which is why the migration may leave
             * RFID_VENDOR unwritten.
             */
            val rfidVendor: RfidScannerVendor? = null
            const val isIgnoreDoubleBarcode = false
            const val ignoreDoubleOfBarcodesInterval = 100
            const val isIgnoreBarcodeWithMinInterval = false
            const val ignoreBarcodeMinScanInterval = 0
            const val useScannerCursor = false
            /**
             * Matches the 30 the migration passes to getInt for a missing legacy
             * SCANNER_CURSOR_SENSITIVITY.
             */
            const val scannerCursorSensitivity = 30
            val softScannerButton = SoftScannerButtonMode.CAMERA
            /**
             * The same id the migration stores when legacy UseCam is true.
             */
            val softScannerButtonModeId = softScannerButton.id
            const val isNfcEnabled = false
        }

        // These strings are the names under which values are saved on disk; changing one leaves
        // earlier values stored under the old name, where its key no longer finds them.
        object Names {
            const val SCANNER_VENDOR = "scanner_vendor"
            const val RFID_VENDOR = "rfid_vendor"
            const val IS_IGNORE_DOUBLE_BARCODE = "is_ignore_double_barcode"
            const val IGNORE_DOUBLE_OF_BARCODES_INTERVAL = "ignore_double_of_barcodes_interval"
            const val IS_IGNORE_BARCODE_WITH_MIN_INTERVAL = "is_ignore_barcode_with_min_interval"
            const val IGNORE_BARCODE_MIN_SCAN_INTERVAL = "ignore_barcode_min_scan_interval"
            const val IS_USE_SCANNER_CURSOR = "is_use_scanner_cursor"
            const val SCANNER_CURSOR_SENSITIVITY = "scanner_cursor_sensitivity"
            const val SOFT_SCANNER_BUTTON_MODE = "soft_scanner_button_mode"
            const val SOFT_SCAN_BUTTON_POS_X_PORTRAIT = "soft_scan_button_pos_x_portrait"
            const val SOFT_SCAN_BUTTON_POS_Y_PORTRAIT = "soft_scan_button_pos_y_portrait"
            const val SOFT_SCAN_BUTTON_POS_X_LANDSCAPE = "soft_scan_button_pos_x_landscape"
            const val SOFT_SCAN_BUTTON_POS_Y_LANDSCAPE = "soft_scan_button_pos_y_landscape"
            const val IS_NFC_ENABLED = "is_nfc_enabled"
            const val RFID_DEVICE_BT_MAC = "rfid_device_bt_mac"
            const val RFID_DEVICE_BT_NAME = "rfid_device_bt_name"
        }

        // Each key fixes the value type stored under its name, so the type used to read a setting
        // must match the one used to write it.
        object Keys {
            val SCANNER_VENDOR = stringPreferencesKey(Names.SCANNER_VENDOR)
            val RFID_VENDOR = stringPreferencesKey(Names.RFID_VENDOR)
            /**
             * The Bluetooth MAC and name have no entries in Defaults and are never set by the
             * migration.
             */
            val RFID_DEVICE_BT_MAC = stringPreferencesKey(Names.RFID_DEVICE_BT_MAC)
            val RFID_DEVICE_BT_NAME = stringPreferencesKey(Names.RFID_DEVICE_BT_NAME)
            val IS_IGNORE_DOUBLE_BARCODE = booleanPreferencesKey(Names.IS_IGNORE_DOUBLE_BARCODE)

            // Интервал игнорирования двойных сканов
            val IGNORE_DOUBLE_OF_BARCODES_INTERVAL =
                intPreferencesKey(Names.IGNORE_DOUBLE_OF_BARCODES_INTERVAL)
            val IS_IGNORE_BARCODE_WITH_MIN_INTERVAL =
                booleanPreferencesKey(Names.IS_IGNORE_BARCODE_WITH_MIN_INTERVAL)

            // Минимальный интервал сканирования
            val IGNORE_BARCODE_MIN_SCAN_INTERVAL =
                intPreferencesKey(Names.IGNORE_BARCODE_MIN_SCAN_INTERVAL)
            /**
             * Filled by the migration from the legacy "SCANNER_CURSOR" flag, defaulting to false.
             */
            val IS_USE_SCANNER_CURSOR = booleanPreferencesKey(Names.IS_USE_SCANNER_CURSOR)

            // Чувствительность курсора сканера
            val SCANNER_CURSOR_SENSITIVITY = intPreferencesKey(Names.SCANNER_CURSOR_SENSITIVITY)

            // Режим работы soft кнопки
            val SOFT_SCANNER_BUTTON_MODE = intPreferencesKey(Names.SOFT_SCANNER_BUTTON_MODE)

            // Положение soft кнопки сканера
            val SOFT_SCAN_BUTTON_POS_X_PORTRAIT =
                intPreferencesKey(Names.SOFT_SCAN_BUTTON_POS_X_PORTRAIT)
            val SOFT_SCAN_BUTTON_POS_Y_PORTRAIT =
                intPreferencesKey(Names.SOFT_SCAN_BUTTON_POS_Y_PORTRAIT)
            val SOFT_SCAN_BUTTON_POS_X_LANDSCAPE =
                intPreferencesKey(Names.SOFT_SCAN_BUTTON_POS_X_LANDSCAPE)
            val SOFT_SCAN_BUTTON_POS_Y_LANDSCAPE =
                intPreferencesKey(Names.SOFT_SCAN_BUTTON_POS_Y_LANDSCAPE)

            // Включить nfc сканер
            val IS_NFC_ENABLED = booleanPreferencesKey(Names.IS_NFC_ENABLED)
        }
    }
}
