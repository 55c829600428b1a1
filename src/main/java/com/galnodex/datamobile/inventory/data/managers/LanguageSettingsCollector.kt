/*
 * Relays each LanguageSettingsEntity a flow emits to onLanguageSettingsChanged only when it is
 * unequal to the manager's current language settings, dropping repeats.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.LanguageSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class LanguageSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<LanguageSettingsEntity> {

    override suspend fun emit(newSettings: LanguageSettingsEntity) {
        if (settingsManager.language != newSettings) {
            settingsManager.onLanguageSettingsChanged(newSettings)
        }
    }
}
