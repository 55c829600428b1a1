/*
 * After the images settings repository reports a save, reads the settings back from
 * inventImagesSettingsRepository and hands them to onInventImagesSettingsChanged with no equality
 * check.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class ImagesSettingsSavedListener(
    private val settingsManager: SettingsManagerImpl
) : SettingsRepository.Listener {

    override suspend fun onSaved() {
        val settings = settingsManager.inventImagesSettingsRepository.settings()
        settingsManager.onInventImagesSettingsChanged(settings)
    }
}
