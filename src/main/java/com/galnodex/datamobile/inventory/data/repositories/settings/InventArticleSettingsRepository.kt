/*
 * Joins SettingsRepository with InventArticleSettingsSaver and adds two reads of the
 * article-inventory entity: a Flow that follows changes and a suspend one-shot read.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.InventArticleSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек инвентаризации товаров.
 */
interface InventArticleSettingsRepository : SettingsRepository, InventArticleSettingsSaver {
    fun settingsFlow(): Flow<InventArticleSettingsEntity>
    suspend fun settings(): InventArticleSettingsEntity
}
