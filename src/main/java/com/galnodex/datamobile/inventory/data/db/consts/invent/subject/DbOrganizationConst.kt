package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Column names of the organization table, which place and owner rows refer to.
 */
object DbOrganizationConst : DbConst() {
    const val TABLE = "organization"
    const val ROW_ID = "row_id"
    const val ID = "id" // ID организации (на стороне ТСД).
    const val NAME = "name" // Наименование организации.
}
