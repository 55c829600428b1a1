/*
 * Listens to document events and turns a completed log write into a back navigation for this
 * screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class DocEventCollector(
    private val actionHandler: InventArticleLogListConfirmActionHandler
) : FlowCollector<InventArticleDocEvent> {
    override suspend fun emit(value: InventArticleDocEvent) {
        // Every other event type is ignored, so the collector does nothing until a write
        // completes.
        if (value is InventArticleDocEvent.WriteLogCompleted) {
            actionHandler.handle(InventArticleLogListConfirmScreenAction.NavigateBack)
        }
    }
}
