/*
 * Reads the app-wide settings as a flow or a one-time snapshot, and adds the members of
 * SettingsRepository and AppSettingsSaver.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий общих настроек приложения.
 */
interface AppSettingsRepository : SettingsRepository, AppSettingsSaver {
    fun settingsFlow(): Flow<AppSettingsEntity>
    suspend fun settings(): AppSettingsEntity
}
