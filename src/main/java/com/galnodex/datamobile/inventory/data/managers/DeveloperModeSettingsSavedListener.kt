/*
 * When the developer mode repository reports a save, re-reads its settings and pushes them to the
 * manager without comparing them to the current value.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class DeveloperModeSettingsSavedListener(
    private val settingsManager: SettingsManagerImpl
) : SettingsRepository.Listener {

    override suspend fun onSaved() {
        val settings = settingsManager.developerModeSettingsRepository.settings()
        settingsManager.onDeveloperModeSettingsChanged(settings)
    }
}
