/*
 * Forwards activity-level events from a flow into the document-creation view model, and it acts
 * only on barcode scans.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector для обработки [ActivityEvent.BarcodeScanned].
 */
internal class ActivityEventCollector(
    private val viewModel: CreateInventSubjectDocViewModel
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // Every event type other than BarcodeScanned is ignored, so collecting the shared event
        // flow never fails on unrelated events.
        when (value) {
            is ActivityEvent.BarcodeScanned -> viewModel.onBarcodeScanned(value.barcodeArgs)
            else -> Unit
        }
    }
}
