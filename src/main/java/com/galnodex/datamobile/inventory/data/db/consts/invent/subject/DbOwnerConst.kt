package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Table constants.
 */
object DbOwnerConst : DbConst() {
    /**
     * Owners belong to an organization through ORGANIZATION_ID and may also belong to a place
     * through PLACE_ID.
     */
    const val TABLE = "owner"
    const val ROW_ID = "row_id"
    const val ID = "id" // ID собственника (на стороне ТСД).
    const val NAME = "name" // Наименование собственника.
    const val BARCODE = "barcode" // Штрих-код собственника.
    const val PLACE_ID = "place_id" // ID места/склада собственника (на стороне ТСД), если расчитывается отдельно в книге товаров.
    const val ORGANIZATION_ID = "organization_id" // ID организации собственника (на стороне ТСД).
}
