/*
 * Forwards each emitted remap buttons settings entity to SettingsManagerImpl, skipping any value
 * that equals impl.remapButtons so unchanged emissions are ignored.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.RemapButtonsSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class RemapButtonsSettingsCollector(private val impl: SettingsManagerImpl) :
    FlowCollector<RemapButtonsSettingsEntity> {
    override suspend fun emit(entity: RemapButtonsSettingsEntity) {
        if (impl.remapButtons != entity) {
            impl.onRemapButtonsChanged(entity)
        }
    }
}
