/*
 * Joins SettingsRepository with DeveloperModeSettingsSaver and adds two reads of the
 * developer-mode entity: a Flow that follows changes and a suspend one-shot read.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.DeveloperModeSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек режима разработчика.
 */
interface DeveloperModeSettingsRepository : SettingsRepository, DeveloperModeSettingsSaver {
    fun settingsFlow(): Flow<DeveloperModeSettingsEntity>
    suspend fun settings(): DeveloperModeSettingsEntity
}
