package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Maps each license key to its stored name and to the fallback used when the key is absent.
 */
object LicensePreferencesStore {
    /**
     * This is the on-disk file name. Changing it starts an empty store, and the SharedPreferences
     * migration below may run again.
     */
    private const val DATA_STORE_NAME = "license_preferences"

    val Context.licensePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->

            listOf(
                object : DataMigration<Preferences> {

                    // Migrate only into an empty store, and only when the old
                    // "DMInventorySaasSettings" file has entries. Once anything is written here,
                    // the old file is never read again.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {

                        // Don`t migrate if current data is not empty or old preferences doesn't exist
                        if (
                            currentData.asMap().isNotEmpty() ||
                            !context.isHasAnySharedPreferences("DMInventorySaasSettings")
                        ) {
                            return false
                        }

                        return true
                    }

                    // Only the merchant id is carried over. An empty id is still copied, but the
                    // work mode then stays unset, so Defaults.workMode applies to readers that use
                    // it.
                    override suspend fun migrate(currentData: Preferences): Preferences {

                        // Get old preferences store file
                        val oldPrefs = context.getSharedPreferences(
                            "DMInventorySaasSettings",
                            Context.MODE_PRIVATE
                        )

                        // Preferences is immutable, so a mutable copy is edited and then frozen
                        // again on return.
                        val newPrefs = currentData.toMutablePreferences()

                        // Migrate merchant id
                        oldPrefs.getString("SettingsSaasMerchantId", null)?.let {
                            newPrefs[Data.Keys.MERCHANT_ID] = it

                            if (it.isNotEmpty()) {
                                newPrefs[Data.Keys.WORK_MODE] = LicenseWorkMode.License.id
                            }
                        }

                        return newPrefs.toPreferences()
                    }

                    // Nothing is deleted, so the old SharedPreferences file stays on disk. If it
                    // has no merchant id, this store stays empty and the check repeats the next
                    // time a DataStore is created.
                    override suspend fun cleanUp() {}
                }
            )
        }
    )

    object Data {
        object Names {
            // Work mode
            const val WORK_MODE = "work_mode"

            // Token
            const val TOKEN = "cloud_token"

            // MerchantID
            const val MERCHANT_ID = "merchant_id"

            // Device ID
            const val DEVICE_ID = "device_id"

            // Key to check is done file migration to new database
            const val FILE_MIGRATION_CHECKED = "file_migration_checked"

            // Is promo license activated
            const val IS_PROMO_LICENSE_ACTIVATED = "is_promo_license_activated"

            // Is was checked old lifetime file by offline mode
            const val IS_OLD_LIFETIME_FILE_WAS_CHECKED_BY_OFFLINE_MODE =
                "is_old_lifetime_file_was_checked_by_offline_mode"
        }

        object Keys {
            // Work mode
            val WORK_MODE = intPreferencesKey(Names.WORK_MODE)

            // Token
            val TOKEN = stringPreferencesKey(Names.TOKEN)

            // MerchantID
            val MERCHANT_ID = stringPreferencesKey(Names.MERCHANT_ID)

            // Device ID
            val DEVICE_ID = stringPreferencesKey(Names.DEVICE_ID)

            // Key to check is done file migration to new database
            val FILE_MIGRATION_CHECKED = booleanPreferencesKey(Names.FILE_MIGRATION_CHECKED)

            // Key for check promo license activated
            val IS_PROMO_LICENSE_ACTIVATED = booleanPreferencesKey(Names.IS_PROMO_LICENSE_ACTIVATED)

            // Key for check old lifetime file was checked by offline mode
            val IS_OLD_LIFETIME_FILE_WAS_CHECKED_BY_OFFLINE_MODE =
                booleanPreferencesKey(Names.IS_OLD_LIFETIME_FILE_WAS_CHECKED_BY_OFFLINE_MODE)
        }

        // Fallbacks for keys that were never written. Nullable ids mean "not set yet".
        object Defaults {
            // Default work mode
            val workMode: LicenseWorkMode = LicenseWorkMode.Demo

            // Default token
            val token: String? = null

            // Default merchant id
            val merchantId: String? = null

            // Default device id
            val deviceId: String? = null

            // Default file migration checked
            const val fileMigrationChecked = false

            // Default promo license activated
            const val isPromoLicenseActivated = false

            // Default old lifetime file was checked by offline mode
            const val isOldLifetimeFileWasCheckedByOfflineMode = false
        }
    }
}
