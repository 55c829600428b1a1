/*
 * Passes each emitted exchange settings value to the manager's change handler, but only when it
 * differs from the current one.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity

import kotlinx.coroutines.flow.FlowCollector

class ExchangeSettingsFlowCollector(private val impl : SettingsManagerImpl) : FlowCollector<ExchangeSettingsEntity> {
    override suspend fun emit(value: ExchangeSettingsEntity) {
        // Uses the entity's equals, so an unchanged repeat emission never reaches the handler.
        if (impl.exchange != value)
            impl.onExchangeSettingsChanged(value)
    }
}
