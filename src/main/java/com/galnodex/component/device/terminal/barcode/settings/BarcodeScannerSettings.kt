package com.galnodex.component.device.terminal.barcode.settings

/** The kinds of value a scanner property takes. */
enum class BarcodeScannerPropertyType { BOOLEAN, INT, STRING }

/** A scanner property set to a value. */
data class BarcodeScannerProperty(
    val key: String,
    val value: Any?,
    val type: BarcodeScannerPropertyType,
)

/** A property a scanner offers, with its current value. */
data class AvailableBarcodeScannerProperty(
    val key: String,
    val type: BarcodeScannerPropertyType,
    val value: Any?,
)

/** The properties to set on a scanner. */
data class BarcodeScannerSettings(val settings: List<BarcodeScannerProperty>)
