package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity

/**
 * Сохранение собственных настроек сканера штрих-кодов.
 */
interface BarcodeScannerSettingsSaver {
    /**
     * Stores the setting under its key, replacing any setting saved with the same key.
     */
    suspend fun saveSetting(setting: BarcodeScannerSettingEntity)
}
