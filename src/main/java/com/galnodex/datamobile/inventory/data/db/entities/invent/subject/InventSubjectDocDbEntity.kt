/*
 * Mutable header of a subject inventory document: identity, optional organization, owner and place
 * ids, a status, and display settings. Subclasses extend it with resolved related records.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

open class InventSubjectDocDbEntity: DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    /**
     * Like id and status, this has no default and must be set before it is read.
     */
    lateinit var number: String

    var comment: String? = null
    var organizationId: String? = null
    var ownerId: String? = null
    var placeId: String? = null
    lateinit var status: InventDocStatus
    /**
     * The view mode, filter and manual-quantity flag are the only fields with defaults, so a fresh
     * instance starts in FILTER mode showing ALL_DATA.
     */
    var filterViewMode: InventDocFilterViewMode = InventDocFilterViewMode.FILTER
    var filter: InventDocDetailsFilter = InventDocDetailsFilter.ALL_DATA
    /**
     * Starts true, so manual quantity input is allowed unless a caller turns it off.
     */
    var isAllowManualInputQty: Boolean = true
}
