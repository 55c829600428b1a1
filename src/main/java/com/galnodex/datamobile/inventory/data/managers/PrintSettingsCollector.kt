/*
 * Forwards each emitted print settings entity to onPrintSettingsChanged, but only when equals
 * reports it differs from impl.print.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class PrintSettingsCollector(private val impl: SettingsManagerImpl) :
    FlowCollector<PrintSettingsEntity> {
    override suspend fun emit(entity: PrintSettingsEntity) {
        if (impl.print != entity) {
            impl.onPrintSettingsChanged(entity)
        }
    }
}
