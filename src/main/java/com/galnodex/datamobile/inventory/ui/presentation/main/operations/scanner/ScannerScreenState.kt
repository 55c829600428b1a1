/*
 * Defines the scanner screen state contract: a nullable barcode held by the screen and a method
 * that replaces it with a scanned one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * Класс состояния экрана сканера.
 */
abstract class ScannerScreenState : BaseScreenState() {

    abstract val barcodeData: BarcodeData?

    abstract fun updateBarcodeData(data: BarcodeData)
}
