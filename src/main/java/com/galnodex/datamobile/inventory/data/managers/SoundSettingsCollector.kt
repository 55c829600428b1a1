/*
 * Relays each SoundSettingsEntity a flow emits to onSoundSettingsChanged, skipping values equal to
 * settingsManager.sound so an unchanged value triggers no handler call.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class SoundSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<SoundSettingsEntity> {

    override suspend fun emit(newSettings: SoundSettingsEntity) {
        if (settingsManager.sound != newSettings) {
            settingsManager.onSoundSettingsChanged(newSettings)
        }
    }
}
