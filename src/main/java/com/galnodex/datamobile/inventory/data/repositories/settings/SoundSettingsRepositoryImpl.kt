/*
 * Stores a global sound switch in the sounds DataStore, together with an enabled flag and a file
 * name for each of six sound types. Reads turn the preferences into one entity with a field per
 * type, using defaults for missing keys and for an unreadable store. saveSoundItem finds the two
 * keys of a type through keysOf and writes both, and handleSave then notifies the listener. keysOf
 * and mapPreferencesToEntity must name the same keys for each type, or a saved value would not be
 * read back.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.SoundPreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.SoundPreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.SoundType
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек звуков поверх DataStore.
 *
 * The warning-operation sound is kept under the OTHER_NOTIFICATION type, the type its default file
 * comes from.
 */
class SoundSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : SoundSettingsRepository {

    /**
     * Starts empty; writes made before a listener is set notify nobody.
     */
    override var listener: SettingsRepository.Listener? = null

    /**
     * Fetched from preferences on each access.
     */
    private val store: DataStore<Preferences>
        get() = preferences.soundsPreferences

    /**
     * An IOException while reading yields empty preferences, so the entity is built entirely from
     * defaults; other errors reach the collector.
     */
    override fun settingsFlow(): Flow<SoundSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { mapPreferencesToEntity(it) }
            .asSettingsFlow()

    /**
     * The first emission, that is the current values, after which collection stops.
     */
    override suspend fun settings(): SoundSettingsEntity = settingsFlow().first()

    /**
     * Only the global switch is written; the per-type flags keep their stored values, whatever
     * this is set to.
     */
    override suspend fun saveUseSounds(useSounds: Boolean) = handleSave {
        store.editItem(Keys.USE_SOUNDS, useSounds)
    }

    override suspend fun saveSoundItem(item: SoundItemSettingsEntity) = handleSave {
        // keys.first is the enabled-flag key and keys.second the file-name key.
        val keys = keysOf(item.type)
        store.editItem(keys.first, item.isEnabled)
        // These are two separate edits: if the file-name edit throws, the flag is already stored
        // and the listener is not told.
        store.editItem(keys.second, item.filename)
    }

    /**
     * The when is used as a value, so every SoundType needs a branch; a new type also needs a
     * field in mapPreferencesToEntity.
     */
    private fun keysOf(type: SoundType): Pair<Preferences.Key<Boolean>, Preferences.Key<String>> =
        when (type) {
            SoundType.SUCCESS_SCAN -> Keys.IS_SUCCESS_SCAN_SOUND_ENABLED to Keys.SUCCESS_SCAN_SOUND_FILENAME
            SoundType.SUCCESS_ROW -> Keys.IS_SUCCESS_ROW_SOUND_ENABLED to Keys.SUCCESS_ROW_SOUND_FILENAME
            SoundType.SUCCESS_OPERATION ->
                Keys.IS_SUCCESS_OPERATION_SOUND_ENABLED to Keys.SUCCESS_OPERATION_SOUND_FILENAME
            SoundType.NEW_DATA -> Keys.IS_NEW_DATA_SOUND_ENABLED to Keys.NEW_DATA_SOUND_FILENAME
            SoundType.ERROR -> Keys.IS_ERROR_SOUND_ENABLED to Keys.ERROR_SOUND_FILENAME
            SoundType.OTHER_NOTIFICATION ->
                Keys.IS_WARNING_OPERATION_SOUND_ENABLED to Keys.WARNING_OPERATION_SOUND_FILENAME
        }

    /**
     * Each key defaults on its own: for example, a stored error file name with no stored error
     * flag yields that file name together with Defaults.isErrorSoundEnabled.
     */
    private fun mapPreferencesToEntity(prefs: Preferences) = SoundSettingsEntity(
        useSounds = prefs[Keys.USE_SOUNDS] ?: Defaults.useSounds,
        successScan = SoundItemSettingsEntity(
            type = SoundType.SUCCESS_SCAN,
            filename = prefs[Keys.SUCCESS_SCAN_SOUND_FILENAME] ?: Defaults.successScanSoundFilename,
            isEnabled = prefs[Keys.IS_SUCCESS_SCAN_SOUND_ENABLED] ?: Defaults.isSuccessScanSoundEnabled,
        ),
        successRow = SoundItemSettingsEntity(
            type = SoundType.SUCCESS_ROW,
            filename = prefs[Keys.SUCCESS_ROW_SOUND_FILENAME] ?: Defaults.successRowSoundFilename,
            isEnabled = prefs[Keys.IS_SUCCESS_ROW_SOUND_ENABLED] ?: Defaults.isSuccessRowSoundEnabled,
        ),
        successOperation = SoundItemSettingsEntity(
            type = SoundType.SUCCESS_OPERATION,
            filename = prefs[Keys.SUCCESS_OPERATION_SOUND_FILENAME]
                ?: Defaults.successOperationSoundFilename,
            isEnabled = prefs[Keys.IS_SUCCESS_OPERATION_SOUND_ENABLED]
                ?: Defaults.isSuccessOperationSoundEnabled,
        ),
        newData = SoundItemSettingsEntity(
            type = SoundType.NEW_DATA,
            filename = prefs[Keys.NEW_DATA_SOUND_FILENAME] ?: Defaults.newDataSoundFilename,
            isEnabled = prefs[Keys.IS_NEW_DATA_SOUND_ENABLED] ?: Defaults.isNewDataSoundEnabled,
        ),
        error = SoundItemSettingsEntity(
            type = SoundType.ERROR,
            filename = prefs[Keys.ERROR_SOUND_FILENAME] ?: Defaults.errorSoundFilename,
            isEnabled = prefs[Keys.IS_ERROR_SOUND_ENABLED] ?: Defaults.isErrorSoundEnabled,
        ),
        warningOperation = SoundItemSettingsEntity(
            type = SoundType.OTHER_NOTIFICATION,
            filename = prefs[Keys.WARNING_OPERATION_SOUND_FILENAME]
                ?: Defaults.warningOperationSoundFilename,
            isEnabled = prefs[Keys.IS_WARNING_OPERATION_SOUND_ENABLED]
                ?: Defaults.isWarningOperationSoundEnabled,
        ),
    )
}
