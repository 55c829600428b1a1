/*
 * Joins SettingsRepository with InventImagesSettingsSaver and adds two reads of the inventory
 * image settings: a Flow that follows changes and a suspend one-shot read.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.InventImagesSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек изображений инвентаризации.
 */
interface InventImagesSettingsRepository : SettingsRepository, InventImagesSettingsSaver {
    fun settingsFlow(): Flow<InventImagesSettingsEntity>
    suspend fun settings(): InventImagesSettingsEntity
}
