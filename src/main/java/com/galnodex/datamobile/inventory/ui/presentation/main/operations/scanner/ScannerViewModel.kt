/*
 * Declares the scanner view model: subclasses receive scanned barcodes through onBarcodeScanned
 * and report them to observers as Event values of the AppViewModel base.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * Базовый класс модели представления сканера.
 */
abstract class ScannerViewModel : AppViewModel<ScannerViewModel.Event>() {

    /**
     * Empty by default; subclasses override it with their own label.
     */
    open val componentName: String = ""

    /**
     * Обработчик события сканирования штрих-кода.
     */
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    /**
     * Список событий.
     */
    sealed class Event : VMEvent {
        data class BarcodeScanned(val barcodeData: BarcodeData) : Event()
    }
}
