/*
 * Table and column names of the Barcodes table as compile-time string constants.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Штрихкоды
 */
object DbBarcodeConst {
    /** Штрихкоды */
    const val TABLE = "Barcodes"

    const val ID = "id"

    const val BARCODE = "barcode"

    const val ART_ID = "artId"

    const val IS_RFID = "isRfid"
}
