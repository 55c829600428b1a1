package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * These IDs are described as server-side, while the place and owner tables describe their IDs as
 * device-side. Check which kind a join compares.
 */
object DbSubjectConst : DbConst() {
    const val TABLE = "subject"
    const val ROW_ID = "row_id"
    const val ID = "id" // ID объекта учета (на сервере).
    const val NAME = "name" // Наименование.
    const val COMMENT = "comment" // Комментарий.
    const val INVENTORY_NUMBER = "inventory_number" // Инвентарный номер.
    const val IS_ALLOW_QTY = "is_allow_qty" // Признак разрешения изменения количества.
    const val PLACE_ID = "place_id" // ID места/склада (на сервере).
    const val OWNER_ID = "owner_id" // ID собственника (на сервере).
    const val ORGANIZATION_ID = "organization_id"// Organization id ID организации.
    const val EMPLOYEE_ID = "employee_id"// Employee id ID связанного сотрудника, если есть.
}
