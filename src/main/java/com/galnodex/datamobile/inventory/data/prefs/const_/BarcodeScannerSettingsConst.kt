/*
 * Field names "key", "value" and "type" for one barcode scanner setting item.
 */
package com.galnodex.datamobile.inventory.data.prefs.const_

internal object BarcodeScannerSettingsConst {
    const val ITEM_KEY = "key"
    const val ITEM_VALUE = "value"
    const val ITEM_TYPE = "type"
}
