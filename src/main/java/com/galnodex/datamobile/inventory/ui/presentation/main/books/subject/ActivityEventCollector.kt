/*
 * Forwards hardware input from a flow of ActivityEvent to the subject book view model, calling its
 * barcode, RFID or NFC method for each matching event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityEventCollector(
    private val viewModel: SubjectBookViewModel
) : FlowCollector<ActivityEvent> {

    override suspend fun emit(value: ActivityEvent) {
        // Any other event type falls to the else branch and is ignored, so a new event type
        // reaches the view model only once it has a branch here.
        when (value) {
            is ActivityEvent.BarcodeScanned -> {
                viewModel.onBarcodeScanned(value.barcodeArgs)
            }
            is ActivityEvent.Rfid.FinishInventory -> {
                viewModel.onRfidRead(value.data)
            }
            is ActivityEvent.NfcRead -> {
                viewModel.onNfcRead(value.nfcArgs)
            }
            else -> Unit
        }
    }
}
