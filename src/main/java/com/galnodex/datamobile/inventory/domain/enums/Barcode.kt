/*
 * Wraps a scanned raw string together with the BarcodeType it was classified as. Each subclass
 * fixes its own type, and Gs128 is tagged CODE128, so callers can branch with an exhaustive when.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.device.terminal.barcode.BarcodeType

sealed class Barcode(
    open val rawBarcode: String,
    val barcodeType: BarcodeType
) {
    data class DataMatrix(
        override val rawBarcode: String
    ) : Barcode(rawBarcode, BarcodeType.DATA_MATRIX)

    data class Gs128(
        override val rawBarcode: String
    ) : Barcode(rawBarcode, BarcodeType.CODE128)

    data class Unknown(
        override val rawBarcode: String
    ) : Barcode(rawBarcode, BarcodeType.UNKNOWN)
}
