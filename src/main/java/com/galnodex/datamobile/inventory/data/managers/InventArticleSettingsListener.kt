/*
 * On a save notice from the article settings repository, loads the stored settings and forwards
 * them to onInventArticleSettingsChanged, with no comparison against the current value.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class InventArticleSettingsListener(
    private val settingsManager: SettingsManagerImpl
) : SettingsRepository.Listener {

    override suspend fun onSaved() {
        val settings = settingsManager.inventArticleSettingsRepository.settings()
        settingsManager.onInventArticleSettingsChanged(settings)
    }
}
