/*
 * Refreshes the subject document details screen when a log write or a cancel-last-log operation
 * reports completion. It does this by sending the Refresh action to the action handler, and it
 * ignores every other InventSubjectDocEvent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class InventSubjectDocEventCollector(
    private val actionHandler: InventSubjectDocDetailsActionHandler
): FlowCollector<InventSubjectDocEvent> {
    override suspend fun emit(value: InventSubjectDocEvent) {
        // Both completion events map to the same Refresh action, so the screen reloads after
        // either change.
        when (value) {
            is InventSubjectDocEvent.WriteLogCompleted -> {
                actionHandler.handle(InventSubjectDocDetailsScreenAction.Refresh)
            }
            is InventSubjectDocEvent.CancelLastLogCompleted -> {
                actionHandler.handle(InventSubjectDocDetailsScreenAction.Refresh)
            }
            else -> { }
        }
    }
}
