/*
 * Combines the shared save listener and the sound saver with reads of sound settings, as a flow or
 * as one current value.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек звуков.
 */
interface SoundSettingsRepository : SettingsRepository, SoundSettingsSaver {
    fun settingsFlow(): Flow<SoundSettingsEntity>
    suspend fun settings(): SoundSettingsEntity
}
