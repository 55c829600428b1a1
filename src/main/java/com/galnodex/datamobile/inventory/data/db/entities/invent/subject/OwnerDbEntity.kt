package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Open so that OwnerDbEntityWithData can add the owner's organization and place.
 */
open class OwnerDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    var name: String? = null

    var barcode: String? = null

    var organizationId: String? = null

    var placeId: String? = null
}
