/*
 * Joins SettingsRepository with ExchangeSettingsSaver and adds a Flow of the exchange settings
 * entity plus a suspend read of it.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек обмена данными.
 */
interface ExchangeSettingsRepository : SettingsRepository, ExchangeSettingsSaver {
    fun settingsFlow(): Flow<ExchangeSettingsEntity>
    suspend fun settings(): ExchangeSettingsEntity
}
