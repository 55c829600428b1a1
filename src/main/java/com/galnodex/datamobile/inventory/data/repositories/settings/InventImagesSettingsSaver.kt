/*
 * Declares suspend writes for the inventory image load mode and the photofixation flag.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode

/**
 * Сохранение настроек изображений инвентаризации.
 */
interface InventImagesSettingsSaver {
    suspend fun saveInventImagesLoadMode(mode: InventImagesLoadMode)
    suspend fun saveIsPhotofixationEnabled(isEnabled: Boolean)
}
