/*
 * Mutable employee record with an optional row id, a required id, and an optional name and
 * barcode.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

class EmployeeDbEntity : DbEntity() {

    var rowId: Long? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String

    var name: String? = null

    var barcode: String? = null
}
