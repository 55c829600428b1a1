/*
 * Builds the property list from what the scanner manager reports as available. Values from stored
 * settings and from changes made here are laid over it. Saving writes the setting on the IO
 * dispatcher, records it in the in-memory map, pushes every saved value to the scanner and sends a
 * fresh list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import com.galnodex.datamobile.inventory.data.prefs.mappers.BarcodeSettingsEntityToBarcodeScannerPropertyMapper

/**
 * The scanner tells which properties it has; a saved value takes the place of the scanner's own.
 * With no scanner connected the list is empty.
 */
class SettingsScannerViewModelImpl(
    private val settingsManager: SettingsManager,
    private val barcodeScannerManager: BarcodeScannerManager,
) : SettingsScannerViewModel() {

    private val mapper = BarcodeSettingsEntityToBarcodeScannerPropertyMapper()

    // Saved here until the settings' flow brings them back.
    private val changed = mutableMapOf<String, BarcodeScannerProperty>()

    override fun loadProperties() {
        launchOnMain {
            sendEvent(Event.Loaded(properties()))
        }
    }

    /**
     * The in-memory map is updated only after the write returns, and the scanner receives every
     * saved property, not just this one.
     */
    override fun save(property: BarcodeScannerProperty) {
        launchOnMain {
            withIo {
                settingsManager.barcodeScannerSettings()
                    .saveSetting(BarcodeScannerSettingEntity(property.key, property.value, property.type))
            }
            changed[property.key] = property
            barcodeScannerManager.applyScannerSettings(savedProperties().values.toList())
            sendEvent(Event.Loaded(properties()))
        }
    }

    private fun properties(): List<BarcodeScannerProperty> {
        val saved = savedProperties()
        return barcodeScannerManager.getAvailableSettings().orEmpty().map { available ->
            val value = saved[available.key]?.takeIf { it.type == available.type }?.value ?: available.value
            BarcodeScannerProperty(available.key, value, available.type)
        }
    }

    /**
     * On a key clash the entry in changed wins, because the right-hand map of + overrides the
     * left.
     */
    private fun savedProperties(): Map<String, BarcodeScannerProperty> =
        settingsManager.barcodeScannerSettings.map { mapper.map(it) }.associateBy { it.key } + changed
}
