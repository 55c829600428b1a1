/*
 * Passes each emitted device settings value to the manager's change handler, but only when it
 * differs from the current one.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

class DeviceSettingsFlowCollector(private val impl: SettingsManagerImpl) : FlowCollector<DeviceSettingsEntity> {
    override suspend fun emit(value: DeviceSettingsEntity) {
        // Uses the entity's equals, so an unchanged repeat emission is dropped.
        if (impl.device != value)
            impl.onDeviceSettingsChanged(value)
    }
}
