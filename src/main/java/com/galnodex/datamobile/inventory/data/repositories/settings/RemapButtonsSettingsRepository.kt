/*
 * Combines the shared save listener and the key-remap saver with reads of the remapped keys, as a
 * flow or as one current value.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.RemapButtonsSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий переназначения кнопок.
 */
interface RemapButtonsSettingsRepository : SettingsRepository, RemapButtonsSettingsSaver {
    fun settingsFlow(): Flow<RemapButtonsSettingsEntity>
    suspend fun settings(): RemapButtonsSettingsEntity
}
