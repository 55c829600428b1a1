package com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/** The properties of the built-in scanner: what it offers, with the values saved for them. */
abstract class SettingsScannerViewModel : AppViewModel<SettingsScannerViewModel.Event>() {

    abstract fun loadProperties()

    /** Saves the property's value and sets it on the scanner. */
    abstract fun save(property: BarcodeScannerProperty)

    sealed class Event : VMEvent {
        data class Loaded(val properties: List<BarcodeScannerProperty>) : Event()
    }
}
