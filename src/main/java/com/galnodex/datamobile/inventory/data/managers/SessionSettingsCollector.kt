/*
 * Forwards each emitted session settings entity to onSessionSettingsChanged, but only when it
 * differs from impl.session by equals.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.SessionSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

internal class SessionSettingsCollector(private val impl: SettingsManagerImpl) :
    FlowCollector<SessionSettingsEntity> {
    override suspend fun emit(entity: SessionSettingsEntity) {
        if (impl.session != entity) {
            impl.onSessionSettingsChanged(entity)
        }
    }
}
