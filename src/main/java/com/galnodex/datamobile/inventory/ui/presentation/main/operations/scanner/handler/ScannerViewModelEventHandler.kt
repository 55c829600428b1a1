/*
 * Routes scanner view model events into the screen state passed at construction, writing a scanned
 * barcode's data there.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModel

class ScannerViewModelEventHandler(
    private val screenState: ScannerScreenState
) {
    /**
     * Each call applies one event immediately; nothing is queued or kept.
     */
    fun handle(event: ScannerViewModel.Event) {
        when (event) {
            is ScannerViewModel.Event.BarcodeScanned -> screenState.updateBarcodeData(event.barcodeData)
        }
    }
}
