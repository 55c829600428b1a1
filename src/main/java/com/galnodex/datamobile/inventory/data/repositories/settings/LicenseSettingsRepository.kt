/*
 * Joins SettingsRepository with LicenseSettingsSaver and adds a Flow of the licence entity plus a
 * suspend read of it.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.LicenseSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек лицензии.
 */
interface LicenseSettingsRepository : SettingsRepository, LicenseSettingsSaver {
    fun settingsFlow(): Flow<LicenseSettingsEntity>
    suspend fun settings(): LicenseSettingsEntity
}
