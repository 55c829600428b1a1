/*
 * Defines the app-level Preferences DataStore as a Context extension, together with its typed
 * keys, their string names and default values, and a one-time migration from the legacy main
 * SharedPreferences file. DataStore runs the listed migrations before the first read of the store
 * is served. In that migration, shouldMigrate decides whether to run, migrate copies data, and
 * cleanUp finishes. Only the legacy no-sleep flag is carried over, as a power-saving mode id.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.galnodex.datamobile.inventory.data.sources.consts.preferences.migration.MainSharedPreferencesConst
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

/**
 * Хранилище настроек приложения.
 *
 * @see DATA_STORE_NAME Название хранилища настроек.
 */
object AppPreferencesStore {

    /**
     * The on-disk file name of the store. Changing it opens a new, empty file, so stored settings
     * are no longer read and the migration check runs again.
     */
    private const val DATA_STORE_NAME = "app_preferences"

    /**
     * Данные для хранилища настроек приложения.
     * Содержит ключи и значения по умолчанию.
     */
    object Data {

        /**
         * Ключи для хранилища данных.
         */
        object Keys {
            /**
             * Each key pairs a value type with a string from Names. Renaming a name orphans values
             * already saved under the old name.
             */
            val DEVICE_ID = stringPreferencesKey(Names.DEVICE_ID)
            val IS_LOGGER_ENABLED = booleanPreferencesKey(Names.IS_LOGGER_ENABLED)
            val IS_WRITE_BARCODE_LOG = booleanPreferencesKey(Names.IS_WRITE_BARCODE_LOG)
            val IS_WRITE_NETWORK_LOG = booleanPreferencesKey(Names.IS_WRITE_NETWORK_LOG)
            /**
             * Stores PowerSavingMode.id as an Int, not the enum itself.
             */
            val POWER_SAVING_MODE = intPreferencesKey(Names.POWER_SAVING_MODE)
            val IS_FIRST_LAUNCH = booleanPreferencesKey(Names.IS_FIRST_LAUNCH)
            /**
             * APPLICATION_VERIFY_TIMESTAMP and TERMINAL_NAME have no matching entry in Defaults.
             */
            val APPLICATION_VERIFY_TIMESTAMP = longPreferencesKey(Names.APPLICATION_VERIFY_TIMESTAMP)
            val TERMINAL_NAME = stringPreferencesKey(Names.TERMINAL_NAME)
            val IS_REJECT_MIGRATION_FROM_INVENT = booleanPreferencesKey(Names.IS_REJECT_MIGRATION_FROM_INVENT)
            val LAST_APP_VERSION_CODE = intPreferencesKey(Names.LAST_APP_VERSION_CODE)
            val IS_NEED_SHOW_CHANGELOG = booleanPreferencesKey(Names.IS_NEED_SHOW_CHANGELOG)
        }

        /**
         * Значения по умолчанию для хранилища данных.
         */
        object Defaults {
            const val deviceId = "DEFAULT_ID"
            const val isLoggerEnabled = false
            const val isWriteBarcodeLog = false
            const val isWriteNetworkLog = false
            val powerSavingMode: PowerSavingMode = PowerSavingMode.SYSTEM
            /**
             * The Int form of the default mode, matching the Int type of POWER_SAVING_MODE.
             */
            val powerSavingModeId = powerSavingMode.id
            const val isFirstLaunch = true
            const val isRejectMigrationFromInvent = false
            const val lastAppVersionCode = 0
            const val isNeedShowChangelog = false
        }

        /**
         * Имена ключей для хранилища данных.
         */
        object Names {
            const val DEVICE_ID = "device_id"
            const val IS_LOGGER_ENABLED = "is_logger_enabled"
            const val IS_WRITE_BARCODE_LOG = "is_write_barcode_log"
            const val IS_WRITE_NETWORK_LOG = "is_write_network_log"
            const val POWER_SAVING_MODE = "power_saving_mode"
            const val IS_FIRST_LAUNCH = "is_first_launch"
            const val APPLICATION_VERIFY_TIMESTAMP = "application_verify_timestamp"
            const val TERMINAL_NAME = "terminal_name"
            const val IS_REJECT_MIGRATION_FROM_INVENT = "is_reject_migration_from_invent"
            const val LAST_APP_VERSION_CODE = "last_app_version_code"
            const val IS_NEED_SHOW_CHANGELOG = "is_need_show_changelog"
        }
    }

    /**
     * DataStore для хранения настроек приложения.
     */
    val Context.appPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            listOf(
                object : DataMigration<Preferences> {
                    // Migrates only when the store holds no entries at all and the legacy file has
                    // data. If migrate writes nothing, the store stays empty, so this check passes
                    // again on the next open.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        return currentData.asMap().isEmpty() &&
                            context.isHasAnySharedPreferences(
                                MainSharedPreferencesConst.MAIN_SETTINGS
                            )
                    }

                    override suspend fun migrate(currentData: Preferences): Preferences {
                        val oldPref = context.getSharedPreferences(
                            MainSharedPreferencesConst.MAIN_SETTINGS,
                            Context.MODE_PRIVATE
                        )
                        // Starts from the current data so that any existing entries are kept.
                        val newPref = currentData.toMutablePreferences()
                        // A stored true maps to PowerSavingMode.NO_SLEEP.id. A false or missing
                        // flag leaves POWER_SAVING_MODE absent.
                        if (oldPref.getBoolean(MainSharedPreferencesConst.NO_SLEEP, false)) {
                            newPref[Data.Keys.POWER_SAVING_MODE] = PowerSavingMode.NO_SLEEP.id
                        }
                        return newPref.toPreferences()
                    }

                    // The legacy SharedPreferences file is not deleted or cleared here.
                    override suspend fun cleanUp() = Unit
                }
            )
        }
    )
}
