/*
 * Combines the shared save listener and the print saver with reads of stored print settings,
 * either continuously as a flow or once.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий настроек печати.
 */
interface PrintSettingsRepository : SettingsRepository, PrintSettingsSaver {
    fun settingsFlow(): Flow<PrintSettingsEntity>
    suspend fun settings(): PrintSettingsEntity
}
