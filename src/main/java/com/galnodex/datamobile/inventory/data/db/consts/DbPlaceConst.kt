/*
 * Table and column names of the Places table as string constants.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Ячейки
 */
object DbPlaceConst {
    /** Ячейки */
    const val TABLE = "Places"

    const val CODE = "Code"

    const val NAME = "Name"

    const val BARCODE = "Barcode"
}
