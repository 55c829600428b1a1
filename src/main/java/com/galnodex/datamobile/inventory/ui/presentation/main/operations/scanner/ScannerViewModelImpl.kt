/*
 * Turns each barcode passed to onBarcodeScanned into a BarcodeScanned event carrying the same
 * data, and sends it from a block started by launchOnMain.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import com.galnodex.component.device.terminal.barcode.BarcodeData

/**
 * Класс модели представления сканера.
 */
class ScannerViewModelImpl : ScannerViewModel() {

    override val componentName: String = "Сканер =>"

    /**
     * Обработчик события сканирования штрих-кода.
     */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.BarcodeScanned(barcodeData))
        }
    }
}
