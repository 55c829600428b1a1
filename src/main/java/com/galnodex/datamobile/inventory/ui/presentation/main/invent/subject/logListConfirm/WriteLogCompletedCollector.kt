/*
 * Collects document events and navigates up only when a write-log-completed event arrives,
 * ignoring every other event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEvent
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

internal class WriteLogCompletedCollector(
    private val navigator: Navigator
) : FlowCollector<InventSubjectDocEvent> {

    override suspend fun emit(value: InventSubjectDocEvent) {
        when (value) {
            is InventSubjectDocEvent.WriteLogCompleted -> {
                // Leaves the current screen once the log has been written.
                navigator.navigateUp()
            }

            else -> Unit
        }
    }
}
