/*
 * Passes each DeveloperModeSettingsEntity a flow emits to onDeveloperModeSettingsChanged, so the
 * manager reacts only when the value differs from developerMode.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.DeveloperModeSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class DeveloperModeSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<DeveloperModeSettingsEntity> {

    override suspend fun emit(newSettings: DeveloperModeSettingsEntity) {
        // The check uses equals, so an equal value emitted again causes no call.
        if (settingsManager.developerMode != newSettings) {
            settingsManager.onDeveloperModeSettingsChanged(newSettings)
        }
    }
}
