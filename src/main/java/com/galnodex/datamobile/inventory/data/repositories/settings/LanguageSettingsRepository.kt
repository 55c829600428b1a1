/*
 * Joins SettingsRepository with LanguageSettingsSaver and adds a Flow of the language entity plus
 * a suspend read of it.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.LanguageSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек языка приложения.
 */
interface LanguageSettingsRepository : SettingsRepository, LanguageSettingsSaver {
    fun settingsFlow(): Flow<LanguageSettingsEntity>
    suspend fun settings(): LanguageSettingsEntity
}
