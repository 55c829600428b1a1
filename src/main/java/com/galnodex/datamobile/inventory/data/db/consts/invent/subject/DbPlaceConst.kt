package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Table constants.
 */
object DbPlaceConst : DbConst() {
    /**
     * Places belong to an organization through ORGANIZATION_ID. Owners and documents refer to
     * places by ID.
     */
    const val TABLE = "place"
    const val ROW_ID = "row_id"
    const val ID = "id" // ID склада/места (на стороне ТСД).
    const val NAME = "name" // Наименование склада/места.
    const val BARCODE = "barcode" // Штрих-код склада/места.
    const val ORGANIZATION_ID = "organization_id" // ID организации склада (на стороне ТСД).
}
