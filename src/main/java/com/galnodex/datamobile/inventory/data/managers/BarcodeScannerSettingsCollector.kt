/*
 * Forwards each barcode scanner settings list from a flow to SettingsManagerImpl, unless it equals
 * the list impl already holds.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity

import kotlinx.coroutines.flow.FlowCollector

internal class BarcodeScannerSettingsCollector(private val impl: SettingsManagerImpl) :
    FlowCollector<List<BarcodeScannerSettingEntity>> {
    override suspend fun emit(entity: List<BarcodeScannerSettingEntity>) {
        // List equality compares element by element, so re-emitting an identical list triggers no
        // change handling.
        if (impl.barcodeScannerSettings != entity) {
            impl.onBarcodeScannerSettingsChanged(entity)
        }
    }
}
