package com.galnodex.component.device.terminal.barcode

/** A scanned barcode: its text and symbology. */
data class BarcodeData(val value: String, val barcodeType: BarcodeType = BarcodeType.UNKNOWN)

/** The symbologies the app tells apart. */
enum class BarcodeType {
    GS1_DATA_MATRIX,
    DATA_MATRIX,
    CODE128,
    UNKNOWN;

    companion object {
        /**
         * The type named by a scanner's symbology label, e.g. "GS1 DataMatrix", "LABEL-TYPE-DATAMATRIX",
         * "Code 128"; UNKNOWN for any other or none.
         */
        fun fromLabel(label: String?): BarcodeType {
            val name = label?.uppercase()?.replace(Regex("[^A-Z0-9]"), "") ?: return UNKNOWN
            return when {
                name.contains("GS1") && name.contains("DATAMATRIX") -> GS1_DATA_MATRIX
                name.contains("DATAMATRIX") -> DATA_MATRIX
                name.contains("CODE128") || name.contains("GS1128") -> CODE128
                else -> UNKNOWN
            }
        }
    }
}
