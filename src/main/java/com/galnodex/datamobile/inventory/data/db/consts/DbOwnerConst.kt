/*
 * Table and column names of the Owners table as string constants.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Владельцы
 */
object DbOwnerConst {
    /** Владельцы */
    const val TABLE = "Owners"

    const val CODE = "Code"

    const val NAME = "Name"

    const val BARCODE = "Barcode"
}
