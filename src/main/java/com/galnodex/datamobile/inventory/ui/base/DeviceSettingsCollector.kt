/*
 * Forwards each device settings value emitted by a collected flow to the activity, which reacts to
 * the new settings.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceSettingsCollector(
    private val activity: BaseActivity,
) : FlowCollector<DeviceSettingsEntity> {
    override suspend fun emit(value: DeviceSettingsEntity) {
        activity.onDeviceSettingsChanged(value)
    }
}
