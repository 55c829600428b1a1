/*
 * Table and column name strings for write_off, a list of write-off reasons, each with a row_id, an
 * id and a name.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbWriteOffConst: DbConst() {
    const val TABLE = "write_off"

    const val ROW_ID = "row_id"               // Код строки
    const val ID = "id"                       // Код основания
    const val NAME = "name"                   // Наименование основания
}
