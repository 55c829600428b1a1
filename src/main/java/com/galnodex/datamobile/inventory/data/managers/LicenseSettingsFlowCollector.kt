/*
 * Passes each emitted license settings value to the manager's change handler, but only when it
 * differs from the current one.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.LicenseSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

class LicenseSettingsFlowCollector(private val impl: SettingsManagerImpl) : FlowCollector<LicenseSettingsEntity> {
    override suspend fun emit(value: LicenseSettingsEntity) {
        // Uses the entity's equals, so an unchanged repeat emission never reaches the handler.
        if (impl.license != value) {
            impl.onLicenseSettingsChanged(value)
        }
    }
}
