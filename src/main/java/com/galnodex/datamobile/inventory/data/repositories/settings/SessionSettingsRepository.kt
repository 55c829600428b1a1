/*
 * Combines the shared save listener and the session saver with reads of the last signed-in user's
 * data, as a flow or once.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.SessionSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий данных сессии.
 */
interface SessionSettingsRepository : SettingsRepository, SessionSettingsSaver {
    fun settingsFlow(): Flow<SessionSettingsEntity>
    suspend fun settings(): SessionSettingsEntity
}
