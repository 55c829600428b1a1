/*
 * Table and column names of the Employees table as string constants.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Сотрудники
 */
object DbEmployeeConst {
    /** Сотрудники */
    const val TABLE = "Employees"

    const val CODE = "Code"

    const val NAME = "Name"

    const val BARCODE = "Barcode"
}
