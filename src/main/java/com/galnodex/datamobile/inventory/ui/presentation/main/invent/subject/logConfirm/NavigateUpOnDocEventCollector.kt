/*
 * Turns document events from the bus into navigation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEvent
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

class NavigateUpOnDocEventCollector(
    private val navigator: Navigator
) : FlowCollector<InventSubjectDocEvent> {
    /**
     * Navigates up once for each completed log write or each completed cancel-last-log; every
     * other event is ignored.
     */
    override suspend fun emit(event: InventSubjectDocEvent) {
        when (event) {
            is InventSubjectDocEvent.WriteLogCompleted -> navigator.navigateUp()
            is InventSubjectDocEvent.CancelLastLogCompleted -> navigator.navigateUp()
            else -> Unit
        }
    }
}
