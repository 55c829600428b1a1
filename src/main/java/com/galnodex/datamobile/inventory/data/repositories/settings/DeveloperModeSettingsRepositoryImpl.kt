/*
 * Serves developer-mode settings, a custom cloud endpoint and an API address, from a Preferences
 * DataStore. settingsFlow maps the two keys into an entity with no defaults, so each field is null
 * when its key is absent, and settings takes the first emission. Each save runs inside handleSave
 * and writes one key, passing a null argument straight through.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.DeveloperModeSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.DeveloperModePreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек режима разработчика поверх DataStore.
 */
class DeveloperModeSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : DeveloperModeSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * Fetched from PreferencesDataStore on each access, not cached.
     */
    private val store: DataStore<Preferences>
        get() = preferences.developerModePreferencesStore

    /**
     * An IOException during the read gives empty preferences and so an entity with both fields
     * null; other errors propagate.
     */
    override fun settingsFlow(): Flow<DeveloperModeSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                // No stored id, or an id no endpoint carries, means no custom endpoint.
                DeveloperModeSettingsEntity(
                    cloudCustomEndpoint = prefs[Keys.CLOUD_CUSTOM_ENDPOINT]?.let {
                        CloudCustomEndpoint.getById(it)
                    },
                    cloudApiUrl = prefs[Keys.CLOUD_API_URL],
                )
            }
            .asSettingsFlow()

    override suspend fun settings(): DeveloperModeSettingsEntity = settingsFlow().first()

    override suspend fun saveCloudCustomEndpoint(endpoint: CloudCustomEndpoint?) = handleSave {
        // The endpoint is kept by its id and resolved with getById on read, so changing an
        // endpoint's id turns old stored values into no endpoint.
        store.editItem(Keys.CLOUD_CUSTOM_ENDPOINT, endpoint?.id)
    }

    override suspend fun saveCloudApiUrl(url: String?) = handleSave {
        store.editItem(Keys.CLOUD_API_URL, url)
    }
}
