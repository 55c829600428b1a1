/*
 * Mutable warehouse record with an optional row id, a required id, and an optional name and
 * barcode.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

class WarehouseDbEntity: DbEntity() {
    var rowId: Long? = null

    /**
     * Has no default, so it must be assigned before it is read.
     */
    lateinit var id: String

    var name: String? = null

    var barcode: String? = null
}
