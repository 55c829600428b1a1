/*
 * Keeps the app-wide settings in a Preferences DataStore and turns them into an AppSettingsEntity.
 * Reading runs store.data through a catch for IO errors and then through mapPreferencesToEntity,
 * which fills each absent key with its default. settingsFlow therefore emits a full entity for
 * each stored state, and settings() takes its first value. Each save method writes one key with
 * editItem inside handleSave, and a saved value reaches readers when the store emits its new
 * state.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.AppPreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.AppPreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория общих настроек приложения поверх DataStore.
 */
class AppSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : AppSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * Read through preferences on each access rather than kept in a field.
     */
    private val store: DataStore<Preferences>
        get() = preferences.appPreferences

    /**
     * An IOException while reading becomes empty preferences, which map to all defaults instead of
     * ending the flow. Any other error is thrown again. The catch sits before map, so it covers
     * only the read from the store.
     */
    override fun settingsFlow(): Flow<AppSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { mapPreferencesToEntity(it) }
            .asSettingsFlow()

    /**
     * first() returns one snapshot and stops collecting. Use settingsFlow to follow later changes.
     */
    override suspend fun settings(): AppSettingsEntity = settingsFlow().first()

    /**
     * Every save follows this pattern: one key, one editItem call, wrapped in handleSave. The key
     * must be the one mapPreferencesToEntity reads, or the saved value never shows up in the
     * entity.
     */
    override suspend fun saveDeviceId(deviceId: String) = handleSave {
        store.editItem(Keys.DEVICE_ID, deviceId)
    }

    override suspend fun saveIsLoggerEnabled(isEnabled: Boolean) = handleSave {
        store.editItem(Keys.IS_LOGGER_ENABLED, isEnabled)
    }

    override suspend fun saveIsWriteBarcodeLog(isEnabled: Boolean) = handleSave {
        store.editItem(Keys.IS_WRITE_BARCODE_LOG, isEnabled)
    }

    override suspend fun saveIsWriteNetworkLog(isEnabled: Boolean) = handleSave {
        store.editItem(Keys.IS_WRITE_NETWORK_LOG, isEnabled)
    }

    /**
     * The mode is stored by its id.
     */
    override suspend fun savePowerSavingMode(mode: PowerSavingMode) = handleSave {
        // If a mode's id changes, a value saved under the old id reads back as the default mode.
        store.editItem(Keys.POWER_SAVING_MODE, mode.id)
    }

    override suspend fun saveIsFirstLaunch(isFirstLaunch: Boolean) = handleSave {
        store.editItem(Keys.IS_FIRST_LAUNCH, isFirstLaunch)
    }

    /**
     * The timestamp has no default, so applicationVerifyTimestamp reads as null until this is
     * called.
     */
    override suspend fun saveApplicationVerifyTimestamp(timestamp: Long) = handleSave {
        store.editItem(Keys.APPLICATION_VERIFY_TIMESTAMP, timestamp)
    }

    override suspend fun saveTerminalName(name: String) = handleSave {
        store.editItem(Keys.TERMINAL_NAME, name)
    }

    override suspend fun saveIsRejectMigrationFromInvent(isReject: Boolean) = handleSave {
        store.editItem(Keys.IS_REJECT_MIGRATION_FROM_INVENT, isReject)
    }

    override suspend fun saveLastAppVersionCode(versionCode: Int) = handleSave {
        store.editItem(Keys.LAST_APP_VERSION_CODE, versionCode)
    }

    override suspend fun saveIsNeedShowChangelog(isNeed: Boolean) = handleSave {
        store.editItem(Keys.IS_NEED_SHOW_CHANGELOG, isNeed)
    }

    /**
     * A missing key gives its default; an id no mode carries gives the default mode. The terminal
     * name has no default in the store and reads as an empty string until saved.
     */
    private fun mapPreferencesToEntity(preferences: Preferences): AppSettingsEntity {
        val powerSavingModeId = preferences[Keys.POWER_SAVING_MODE] ?: Defaults.powerSavingModeId
        // A new entity is built for each emitted Preferences. Each field reads its own key, and
        // only applicationVerifyTimestamp stays null when its key is absent.
        return AppSettingsEntity(
            deviceId = preferences[Keys.DEVICE_ID] ?: Defaults.deviceId,
            isLoggerEnabled = preferences[Keys.IS_LOGGER_ENABLED] ?: Defaults.isLoggerEnabled,
            isWriteBarcodeLog = preferences[Keys.IS_WRITE_BARCODE_LOG] ?: Defaults.isWriteBarcodeLog,
            isWriteNetworkLog = preferences[Keys.IS_WRITE_NETWORK_LOG] ?: Defaults.isWriteNetworkLog,
            powerSavingMode = PowerSavingMode.entries.firstOrNull { it.id == powerSavingModeId }
                ?: Defaults.powerSavingMode,
            isFirstLaunch = preferences[Keys.IS_FIRST_LAUNCH] ?: Defaults.isFirstLaunch,
            applicationVerifyTimestamp = preferences[Keys.APPLICATION_VERIFY_TIMESTAMP],
            terminalName = preferences[Keys.TERMINAL_NAME] ?: "",
            isRejectMigrationFromInvent = preferences[Keys.IS_REJECT_MIGRATION_FROM_INVENT]
                ?: Defaults.isRejectMigrationFromInvent,
            lastAppVersionCode = preferences[Keys.LAST_APP_VERSION_CODE] ?: Defaults.lastAppVersionCode,
            isNeedShowChangelog = preferences[Keys.IS_NEED_SHOW_CHANGELOG] ?: Defaults.isNeedShowChangelog,
        )
    }
}
