package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import kotlinx.coroutines.flow.FlowCollector

/** Hands a scanned barcode to the view model; other activity events are ignored. */
internal class BarcodeScannedCollector(private val viewModel: SubjectBarcodeDetailsViewModel) :
    FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        if (value is ActivityEvent.BarcodeScanned) viewModel.onBarcodeScanned(value.barcodeArgs)
    }
}
