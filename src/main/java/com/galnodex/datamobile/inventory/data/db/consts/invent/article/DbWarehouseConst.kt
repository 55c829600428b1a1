/*
 * Table and column names for warehouse, where each row carries an id, a local row_id, a display
 * name and a barcode.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbWarehouseConst: DbConst() {
    const val TABLE = "warehouse"

    const val ID = "id"                         // Идентификатор
    const val ROW_ID = "row_id"                 // Код строки
    const val NAME = "name"                     // Наименование
    const val BARCODE = "barcode"               // Штрихкод
}
