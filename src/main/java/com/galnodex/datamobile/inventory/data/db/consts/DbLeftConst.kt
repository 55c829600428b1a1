/*
 * Table name Lefts and its Code and Name columns as string constants.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Остатки
 */
object DbLeftConst {
    /** Остатки */
    const val TABLE = "Lefts"

    const val CODE = "Code"

    const val NAME = "Name"
}
