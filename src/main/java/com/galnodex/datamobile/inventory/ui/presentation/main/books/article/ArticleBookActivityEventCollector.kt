/*
 * Collects activity-level events and forwards barcode scans and finished RFID inventories to the
 * view model with their payloads.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

class ArticleBookActivityEventCollector(
    private val viewModel: ArticleBookViewModel,
) : FlowCollector<ActivityEvent> {

    override suspend fun emit(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.BarcodeScanned -> {
                viewModel.onBarcodeScanned(event.barcodeArgs)
            }

            is ActivityEvent.Rfid.FinishInventory -> {
                viewModel.onRfidScanned(event.data)
            }

            else -> {}
        }
    }
}
