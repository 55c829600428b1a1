/*
 * Forwards each emitted invent subject settings entity to SettingsManagerImpl, skipping any value
 * that equals impl.inventSubject so repeated emissions cause no redundant handling.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.InventSubjectSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class InventSubjectSettingsCollector(private val impl: SettingsManagerImpl) :
    FlowCollector<InventSubjectSettingsEntity> {
    override suspend fun emit(entity: InventSubjectSettingsEntity) {
        if (impl.inventSubject != entity) {
            impl.onInventSubjectSettingsChanged(entity)
        }
    }
}
