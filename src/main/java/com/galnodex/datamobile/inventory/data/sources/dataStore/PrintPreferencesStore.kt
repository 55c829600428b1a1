package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.PrintType
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object PrintPreferencesStore {

    private const val DATA_STORE_NAME = "print_preferences"

    /**
     * This also migrates from the old "DMInventorySettings" file, the same one-time,
     * empty-store-only way as the license store.
     */
    val Context.printPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->

            listOf(
                // Add migrations for old stores.
                object : DataMigration<Preferences> {

                    // Migrate only when this store is empty and the old file has entries.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {

                        // Don`t migrate if current data is not empty or old preferences doesn't exist
                        if (
                            currentData.asMap().isNotEmpty() ||
                            !context.isHasAnySharedPreferences("DMInventorySettings")
                        ) {
                            return false
                        }

                        return true
                    }

                    // TIMEOUT and PRINT_TYPE are always written, so after one run the store is
                    // non-empty and the migration never repeats. ENCODING, STRING_LENGTH and the
                    // exchange-dir flag are not carried over and keep their defaults.
                    override suspend fun migrate(currentData: Preferences): Preferences {

                        // Get old preferences store file
                        val oldPrefs = context.getSharedPreferences(
                            "DMInventorySettings",
                            Context.MODE_PRIVATE
                        )

                        val newPrefs = currentData.toMutablePreferences()

                        // Migrate timeout
                        newPrefs[Data.Keys.TIMEOUT] = oldPrefs.getInt(
                            "SettingsPrinterConnectionTimeout",
                            Data.Defaults.timeout
                        )

                        // Migrate printType
                        newPrefs[Data.Keys.PRINT_TYPE] = PrintType.getById(
                            oldPrefs.getInt(
                                "PrintVariant",
                                Data.Defaults.printTypeId
                            )
                        )?.id ?: Data.Defaults.printTypeId

                        // Migrate template
                        oldPrefs.getString("PrnMask", null)?.let { newPrefs[Data.Keys.TEMPLATE] = it }

                        // Migrate device mac address
                        oldPrefs.getString("BTId", Data.Defaults.deviceMacAddress)
                            ?.let { newPrefs[Data.Keys.DEVICE_MAC_ADDRESS] = it }

                        // Migrate device name
                        oldPrefs.getString("BTName", Data.Defaults.deviceName)
                            ?.let { newPrefs[Data.Keys.DEVICE_NAME] = it }

                        return newPrefs.toPreferences()
                    }

                    override suspend fun cleanUp() {}
                }
            )
        },
    )

    /**
     * Key names below are the stored names. Changing one loses existing values.
     */
    object Data {
        object Names {
            // Device name
            const val DEVICE_NAME = "device_name"

            // Device mac address
            const val DEVICE_MAC_ADDRESS = "device_mac_address"

            // Encoding
            const val ENCODING = "encoding"

            // Max string length
            const val STRING_LENGTH = "string_length"

            // Template
            const val TEMPLATE = "template"

            // Print timeout
            const val TIMEOUT = "timeout"

            // Printer type
            const val PRINT_TYPE = "print_type"

            // "Is need save file to exchange dir" state"
            const val IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR = "is_need_save_file_to_exchange_dir"
        }

        object Keys {
            // Device name
            val DEVICE_NAME = stringPreferencesKey(Names.DEVICE_NAME)

            // Device mac address
            val DEVICE_MAC_ADDRESS = stringPreferencesKey(Names.DEVICE_MAC_ADDRESS)

            // Encoding
            val ENCODING = stringPreferencesKey(Names.ENCODING)

            // Max string length
            val STRING_LENGTH = intPreferencesKey(Names.STRING_LENGTH)

            // Template
            val TEMPLATE = stringPreferencesKey(Names.TEMPLATE)

            // Print timeout
            val TIMEOUT = intPreferencesKey(Names.TIMEOUT)

            // Printer type
            val PRINT_TYPE = intPreferencesKey(Names.PRINT_TYPE)

            // "Is need save file to exchange dir" state"
            val IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR = booleanPreferencesKey(Names.IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR)
        }

        object Defaults {

            // Default device name
            val deviceName: String? = null

            // Default device mac address
            val deviceMacAddress: String? = null

            // Default encoding
            val encoding: Encoding = Encoding.WINDOWS_1251

            // Default encoding value code
            val encodingCode: String = encoding.code

            // Default string length
            const val stringLength = 30

            // Default timeout
            const val timeout = 0

            // Default print type
            val printType: PrintType = PrintType.TO_FILE

            // Default printer type id
            val printTypeId: Int = printType.id

            // is need save file to exchange dir default state
            const val isNeedSaveFileToExchangeDir = false
        }
    }
}
