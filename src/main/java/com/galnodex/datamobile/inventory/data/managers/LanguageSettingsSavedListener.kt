/*
 * Once the language repository signals a save, reads the saved settings back and passes them to
 * onLanguageSettingsChanged without checking whether they changed.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class LanguageSettingsSavedListener(
    private val settingsManager: SettingsManagerImpl
) : SettingsRepository.Listener {

    override suspend fun onSaved() {
        val settings = settingsManager.languageSettingsRepository.settings()
        settingsManager.onLanguageSettingsChanged(settings)
    }
}
