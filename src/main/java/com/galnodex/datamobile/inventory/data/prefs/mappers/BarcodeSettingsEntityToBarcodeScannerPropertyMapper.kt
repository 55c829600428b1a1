package com.galnodex.datamobile.inventory.data.prefs.mappers

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity

/**
 * Turns a saved scanner setting into the property handed to the scanner. The stored value is
 * brought to the kind its type names: a value that cannot be read as that kind becomes null.
 */
class BarcodeSettingsEntityToBarcodeScannerPropertyMapper {

    fun map(entity: BarcodeScannerSettingEntity): BarcodeScannerProperty {
        val value = entity.value
        val typedValue: Any? = when (entity.type) {
            BarcodeScannerPropertyType.BOOLEAN ->
                value as? Boolean ?: value?.toString()?.toBooleanStrictOrNull()
            BarcodeScannerPropertyType.INT ->
                (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull()
            BarcodeScannerPropertyType.STRING -> value?.toString()
        }
        return BarcodeScannerProperty(
            key = entity.key,
            value = typedValue,
            type = entity.type,
        )
    }
}
