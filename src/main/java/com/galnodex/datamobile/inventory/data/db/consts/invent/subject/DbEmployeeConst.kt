package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbEmployeeConst : DbConst() {
    const val TABLE = "employee"
    const val ROW_ID = "row_id"
    const val ID = "id" // ID сотрудника (на стороне ТСД).
    const val NAME = "name" // Наименование сотрудника.
    const val BARCODE = "barcode" // Штрих-код сотрудника.
}
