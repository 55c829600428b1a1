package com.galnodex.datamobile.inventory.data.db.entities.invent

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Row of the write_off table: a reason for writing off, with a required name.
 */
class WriteOffDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    lateinit var name: String
}
