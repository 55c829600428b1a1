/*
 * Forwards each InventImagesSettingsEntity a flow emits to onInventImagesSettingsChanged only if
 * it differs from settingsManager.inventImages, so repeated equal values are ignored.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.InventImagesSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class InventImagesSettingsCollector(
    private val settingsManager: SettingsManagerImpl
) : FlowCollector<InventImagesSettingsEntity> {

    override suspend fun emit(newSettings: InventImagesSettingsEntity) {
        if (settingsManager.inventImages != newSettings) {
            settingsManager.onInventImagesSettingsChanged(newSettings)
        }
    }
}
