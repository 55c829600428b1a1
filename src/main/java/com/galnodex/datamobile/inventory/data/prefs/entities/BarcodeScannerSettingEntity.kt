/*
 * Holds one barcode scanner property as a key, a value of any type or null, and its
 * BarcodeScannerPropertyType.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType

class BarcodeScannerSettingEntity(
    val key: String,
    val value: Any?,
    val type: BarcodeScannerPropertyType,
)
