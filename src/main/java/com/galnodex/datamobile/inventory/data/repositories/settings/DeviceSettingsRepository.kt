/*
 * Joins SettingsRepository with DeviceSettingsSaver and adds a Flow of the device settings entity
 * plus a suspend read of its value.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек устройства.
 */
interface DeviceSettingsRepository : SettingsRepository, DeviceSettingsSaver {
    fun settingsFlow(): Flow<DeviceSettingsEntity>
    suspend fun settings(): DeviceSettingsEntity
}
