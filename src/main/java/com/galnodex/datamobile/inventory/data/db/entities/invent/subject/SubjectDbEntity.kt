package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Organization, owner, place and employee are kept as ids; SubjectDbEntityWithData adds the rows.
 */
open class SubjectDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    var name: String? = null

    var inventoryNumber: String? = null

    var comment: String? = null

    var organizationId: String? = null

    var ownerId: String? = null

    var placeId: String? = null

    var employeeId: String? = null

    var isAllowQty: Boolean = false
}
