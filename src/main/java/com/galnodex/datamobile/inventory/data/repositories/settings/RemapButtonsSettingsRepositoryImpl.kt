/*
 * Keeps the key code assigned to each of nine buttons in the key-remap DataStore. Reads turn the
 * stored preferences into one entity, using the matching default for every key never written. A
 * write picks the preference key for the button type, edits it, and only then notifies the
 * listener through handleSave. The button-to-key table in saveKey and the key reads in
 * settingsFlow must name the same key per button, or a saved code would not be read back.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.RemapButtonsSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.RemapButtonsPreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.RemapButtonsPreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория переназначения кнопок поверх DataStore.
 */
class RemapButtonsSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : RemapButtonsSettingsRepository {

    /**
     * Starts empty, so writes made before a listener is set notify nobody.
     */
    override var listener: SettingsRepository.Listener? = null

    /**
     * A getter, so the store is fetched from preferences on every access rather than held.
     */
    private val store: DataStore<Preferences>
        get() = preferences.remapButtonsPreferences

    /**
     * An IOException while reading becomes empty preferences, so the entity then carries every
     * default; other exceptions are rethrown to the collector.
     */
    override fun settingsFlow(): Flow<RemapButtonsSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                RemapButtonsSettingsEntity(
                    scanKey = prefs[Keys.SCAN_KEY_PREFERENCE] ?: Defaults.scanKey,
                    rfidKey = prefs[Keys.RFID_KEY_PREFERENCE] ?: Defaults.rfidKey,
                    enterKey = prefs[Keys.ENTER_KEY_PREFERENCE] ?: Defaults.enterKey,
                    escapeKey = prefs[Keys.ESCAPE_KEY_PREFERENCE] ?: Defaults.escapeKey,
                    tabKey = prefs[Keys.TAB_KEY_PREFERENCE] ?: Defaults.tabKey,
                    upArrowKey = prefs[Keys.UP_ARROW_KEY_PREFERENCE] ?: Defaults.upArrowKey,
                    downArrowKey = prefs[Keys.DOWN_ARROW_KEY_PREFERENCE] ?: Defaults.downArrowKey,
                    leftArrowKey = prefs[Keys.LEFT_ARROW_KEY_PREFERENCE] ?: Defaults.leftArrowKey,
                    rightArrowKey = prefs[Keys.RIGHT_ARROW_KEY_PREFERENCE] ?: Defaults.rightArrowKey,
                )
            }
            .asSettingsFlow()

    /**
     * Takes the first emission, the current state, and stops collecting.
     */
    override suspend fun settings(): RemapButtonsSettingsEntity = settingsFlow().first()

    override suspend fun saveKey(buttonType: ButtonType, keyCode: Int) = handleSave {
        // The when is used as a value, so it must cover every ButtonType; a new button type needs
        // a branch here and a field read in settingsFlow.
        val key = when (buttonType) {
            ButtonType.SCAN -> Keys.SCAN_KEY_PREFERENCE
            ButtonType.RFID -> Keys.RFID_KEY_PREFERENCE
            ButtonType.ENTER -> Keys.ENTER_KEY_PREFERENCE
            ButtonType.ESCAPE -> Keys.ESCAPE_KEY_PREFERENCE
            ButtonType.TAB -> Keys.TAB_KEY_PREFERENCE
            ButtonType.UP -> Keys.UP_ARROW_KEY_PREFERENCE
            ButtonType.DOWN -> Keys.DOWN_ARROW_KEY_PREFERENCE
            ButtonType.LEFT -> Keys.LEFT_ARROW_KEY_PREFERENCE
            ButtonType.RIGHT -> Keys.RIGHT_ARROW_KEY_PREFERENCE
        }
        // If editItem throws, handleSave skips the listener.
        store.editItem(key, keyCode)
    }
}
