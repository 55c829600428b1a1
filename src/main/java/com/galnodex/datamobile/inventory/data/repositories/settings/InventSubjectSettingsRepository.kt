/*
 * Joins SettingsRepository with InventSubjectSettingsSaver and adds two reads of the fixed-asset
 * inventory entity: a Flow that follows changes and a suspend one-shot read.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.InventSubjectSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек инвентаризации основных средств.
 */
interface InventSubjectSettingsRepository : SettingsRepository, InventSubjectSettingsSaver {
    fun settingsFlow(): Flow<InventSubjectSettingsEntity>
    suspend fun settings(): InventSubjectSettingsEntity
}
