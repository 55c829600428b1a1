/*
 * Serves licence settings, the work mode, token, merchant and device ids and several check flags,
 * from a Preferences DataStore. settingsFlow maps stored values through mapPreferencesToEntity,
 * giving each absent key its default, and settings returns the first emission. Each save runs
 * inside handleSave and writes one key.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.LicenseSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.LicensePreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.LicensePreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек лицензии поверх DataStore.
 */
class LicenseSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : LicenseSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    private val store: DataStore<Preferences>
        get() = preferences.licensePreferences

    /**
     * An IOException gives empty preferences, so every field falls to its default; other errors
     * propagate.
     */
    override fun settingsFlow(): Flow<LicenseSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { mapPreferencesToEntity(it) }
            .asSettingsFlow()

    /**
     * Collects until the first entity, then stops.
     */
    override suspend fun settings(): LicenseSettingsEntity = settingsFlow().first()

    /**
     * The mode is stored by its id.
     */
    override suspend fun saveWorkMode(workMode: LicenseWorkMode) = handleSave {
        // mapPreferencesToEntity resolves it with LicenseWorkMode.getById, so changing a mode's id
        // makes old stored values fall back to the default mode.
        store.editItem(Keys.WORK_MODE, workMode.id)
    }

    override suspend fun saveToken(token: String?) = handleSave {
        // A null token goes to editItem unchanged; on read, an absent token gives Defaults.token.
        store.editItem(Keys.TOKEN, token)
    }

    override suspend fun saveMerchantId(merchantId: String) = handleSave {
        store.editItem(Keys.MERCHANT_ID, merchantId)
    }

    override suspend fun saveDeviceId(deviceId: String) = handleSave {
        // LicenseSettingsSaver and AppSettingsSaver both declare saveDeviceId(String); this
        // override writes only this store's DEVICE_ID key.
        store.editItem(Keys.DEVICE_ID, deviceId)
    }

    override suspend fun saveFileMigrationChecked(isChecked: Boolean) = handleSave {
        store.editItem(Keys.FILE_MIGRATION_CHECKED, isChecked)
    }

    override suspend fun saveIsPromoLicenseActivated() = handleSave {
        // Writes the constant true, so repeated calls leave the same state.
        store.editItem(Keys.IS_PROMO_LICENSE_ACTIVATED, true)
    }

    override suspend fun saveIsOldLifetimeFileWasCheckedByOfflineMode(isChecked: Boolean) = handleSave {
        // A plain boolean write; the read falls back to
        // Defaults.isOldLifetimeFileWasCheckedByOfflineMode when the key is absent.
        store.editItem(Keys.IS_OLD_LIFETIME_FILE_WAS_CHECKED_BY_OFFLINE_MODE, isChecked)
    }

    /**
     * A missing work mode, or an id no mode carries, gives the default mode (demo).
     */
    private fun mapPreferencesToEntity(preferences: Preferences) = LicenseSettingsEntity(
        workMode = preferences[Keys.WORK_MODE]?.let { LicenseWorkMode.getById(it) } ?: Defaults.workMode,
        token = preferences[Keys.TOKEN] ?: Defaults.token,
        merchantId = preferences[Keys.MERCHANT_ID] ?: Defaults.merchantId,
        deviceId = preferences[Keys.DEVICE_ID] ?: Defaults.deviceId,
        fileMigrationChecked = preferences[Keys.FILE_MIGRATION_CHECKED] ?: Defaults.fileMigrationChecked,
        isPromoLicenseActivated = preferences[Keys.IS_PROMO_LICENSE_ACTIVATED]
            ?: Defaults.isPromoLicenseActivated,
        isOldLifetimeFileWasCheckedByOfflineMode =
            preferences[Keys.IS_OLD_LIFETIME_FILE_WAS_CHECKED_BY_OFFLINE_MODE]
                ?: Defaults.isOldLifetimeFileWasCheckedByOfflineMode,
    )
}
