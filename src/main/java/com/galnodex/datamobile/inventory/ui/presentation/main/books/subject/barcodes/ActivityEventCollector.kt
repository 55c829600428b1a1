/*
 * Collects the activity event flow and forwards only barcode-scan events, with their barcode
 * arguments, to the view model's onBarcodeScanned; every other ActivityEvent kind is dropped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityEventCollector(private val viewModel: SubjectBarcodesViewModel) :
    FlowCollector<ActivityEvent> {
    override suspend fun emit(event: ActivityEvent) {
        if (event is ActivityEvent.BarcodeScanned) {
            viewModel.onBarcodeScanned(barcodeData = event.barcodeArgs)
        }
    }
}
