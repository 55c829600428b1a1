/*
 * Serves inventory image settings, a load mode and a photofixation flag, from a Preferences
 * DataStore. settingsFlow maps stored values into an entity, using defaults for anything absent,
 * and settings returns the first emission. Each save runs inside handleSave and writes a single
 * key, with the load mode written as its id.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.InventImagesSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventImagesPreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventImagesPreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек изображений инвентаризации поверх DataStore.
 */
class InventImagesSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : InventImagesSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    private val store: DataStore<Preferences>
        get() = preferences.inventImagesPreferences

    /**
     * An IOException becomes empty preferences, so both fields take their defaults. Example: no
     * load-mode key gives Defaults.inventImagesLoadMode, and a stored id that getById cannot
     * resolve returns null and gives the same default.
     */
    override fun settingsFlow(): Flow<InventImagesSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                InventImagesSettingsEntity(
                    inventImagesLoadMode = prefs[Keys.IMAGES_LOAD_MODE]
                        ?.let { InventImagesLoadMode.getById(it) }
                        ?: Defaults.inventImagesLoadMode,
                    isPhotofixationEnabled = prefs[Keys.IS_PHOTOFIXATION_ENABLED]
                        ?: Defaults.isPhotofixationEnabled,
                )
            }
            .asSettingsFlow()

    /**
     * Collects until the first entity, then stops.
     */
    override suspend fun settings(): InventImagesSettingsEntity = settingsFlow().first()

    override suspend fun saveInventImagesLoadMode(mode: InventImagesLoadMode) = handleSave {
        // This id is what the reader passes to getById, so changing an entry's id sends old saved
        // values to the default.
        store.editItem(Keys.IMAGES_LOAD_MODE, mode.id)
    }

    override suspend fun saveIsPhotofixationEnabled(isEnabled: Boolean) = handleSave {
        store.editItem(Keys.IS_PHOTOFIXATION_ENABLED, isEnabled)
    }
}
