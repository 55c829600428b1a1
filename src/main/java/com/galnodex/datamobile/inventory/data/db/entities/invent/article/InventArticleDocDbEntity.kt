/*
 * Holds one article inventory document row: id, number and status, an optional comment and
 * warehouse id, and settings for how its details are filtered and shown.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

open class InventArticleDocDbEntity : DbEntity() {
    var rowId: Long? = null

    /**
     * Lateinit like number and status, so reading any of them before it is set throws.
     */
    lateinit var id: String

    lateinit var number: String

    var comment: String? = null

    var warehouseId: String? = null

    lateinit var status: InventDocStatus

    var filterViewMode: InventDocFilterViewMode = InventDocFilterViewMode.FILTER

    var filter: InventDocDetailsFilter = InventDocDetailsFilter.ALL_DATA

    var isAllowManualInputQty: Boolean = true
}
