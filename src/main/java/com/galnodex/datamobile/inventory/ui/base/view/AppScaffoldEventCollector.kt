/*
 * Mirrors activity bus events into Compose state. An RFID status change copies the event's status
 * into currentRfidConnectionState. A license change reads the work mode afresh from
 * settingsManager instead of from the event. Every other event is ignored.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.runtime.MutableState
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import kotlinx.coroutines.flow.FlowCollector

internal class AppScaffoldEventCollector(
    private val currentRfidConnectionState: MutableState<RfidDeviceStatus>,
    private val currentLicense: MutableState<LicenseWorkMode>,
    private val settingsManager: SettingsManager
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.Rfid.StatusChanged -> currentRfidConnectionState.value = event.status
            is ActivityEvent.LicenseChanged -> currentLicense.value = settingsManager.license.workMode
            else -> {}
        }
    }
}
