/*
 * Receives activity-level events from the flow and hands only barcode scans to the view model,
 * passing the scan's barcode arguments to onBarcodeScanned; every other event is ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

// Обробка подій зовнішнього середовища
internal class ChooseSubjectActivityEventCollector(
    private val viewModel: ChooseSubjectViewModel
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(
        value: ActivityEvent
    ) {
        when (value) {
            is ActivityEvent.BarcodeScanned -> viewModel.onBarcodeScanned(value.barcodeArgs)
            else -> Unit
        }
    }
}
