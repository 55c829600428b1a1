/*
 * Keeps the last signed-in user's id and admin flag in the session DataStore. Reads map both keys
 * to one entity, with defaults for missing keys. Each save edits a single key and then notifies
 * the listener through handleSave.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.SessionSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.SessionPreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.SessionPreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория данных сессии поверх DataStore.
 */
class SessionSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : SessionSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * Fetched from preferences on each access.
     */
    private val store: DataStore<Preferences>
        get() = preferences.sessionPreferences

    /**
     * When reading fails with IOException, both fields fall back to their defaults instead of the
     * flow failing; other errors still propagate.
     */
    override fun settingsFlow(): Flow<SessionSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                SessionSettingsEntity(
                    lastSignedUserId = prefs[Keys.LAST_SIGNED_USER_ID] ?: Defaults.lastSignedUserId,
                    isLastSignedUserAdmin = prefs[Keys.IS_LAST_SIGNED_USER_ADMIN]
                        ?: Defaults.isLastSignedUserAdmin,
                )
            }
            .asSettingsFlow()

    /**
     * One current value from the same defaulted flow.
     */
    override suspend fun settings(): SessionSettingsEntity = settingsFlow().first()

    override suspend fun saveLastSignedUserId(userId: String?) = handleSave {
        store.editItem(Keys.LAST_SIGNED_USER_ID, userId)
    }

    /**
     * A separate write with its own notification, so saving the id and the flag together notifies
     * the listener twice.
     */
    override suspend fun saveIsLastSignedUserAdmin(isAdmin: Boolean) = handleSave {
        store.editItem(Keys.IS_LAST_SIGNED_USER_ADMIN, isAdmin)
    }
}
