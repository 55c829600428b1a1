/*
 * Backs the scanner state with Compose snapshot state, so composables that read barcodeData
 * recompose when a new barcode is stored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.galnodex.component.device.terminal.barcode.BarcodeData

class ScannerScreenStateImpl : ScannerScreenState() {

    override var barcodeData: BarcodeData? by mutableStateOf(null)
        /**
         * Writable only through updateBarcodeData.
         */
        private set

    override fun updateBarcodeData(data: BarcodeData) { barcodeData = data }
}
