/*
 * Passes each AppSettingsEntity a flow emits on to onAppSettingsChanged, skipping any value equal
 * to the manager's current app settings.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class AppSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<AppSettingsEntity> {

    override suspend fun emit(newSettings: AppSettingsEntity) {
        if (settingsManager.app != newSettings) {
            settingsManager.onAppSettingsChanged(newSettings)
        }
    }
}
