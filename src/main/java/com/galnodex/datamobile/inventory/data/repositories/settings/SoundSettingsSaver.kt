package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

/**
 * Сохранение настроек звуков.
 */
interface SoundSettingsSaver {
    suspend fun saveUseSounds(useSounds: Boolean)
    /**
     * Stores the item's enabled flag and file name under the keys of its sound type.
     */
    suspend fun saveSoundItem(item: SoundItemSettingsEntity)
}
