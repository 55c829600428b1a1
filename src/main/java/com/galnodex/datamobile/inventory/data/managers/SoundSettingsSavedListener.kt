/*
 * After the sound repository signals a save, reads its settings and passes them to
 * onSoundSettingsChanged, even if they equal the current value.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class SoundSettingsSavedListener(
    private val settingsManager: SettingsManagerImpl
) : SettingsRepository.Listener {

    override suspend fun onSaved() {
        val settings = settingsManager.soundSettingsRepository.settings()
        settingsManager.onSoundSettingsChanged(settings)
    }
}
