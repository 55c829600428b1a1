/*
 * Joins SettingsRepository with BarcodeScannerSettingsSaver and adds two reads of the stored
 * scanner settings: a Flow that follows changes and a suspend read of the list.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий собственных настроек сканера штрих-кодов: список сохранённых свойств.
 */
interface BarcodeScannerSettingsRepository : SettingsRepository, BarcodeScannerSettingsSaver {
    fun settingsFlow(): Flow<List<BarcodeScannerSettingEntity>>
    suspend fun settings(): List<BarcodeScannerSettingEntity>
}
