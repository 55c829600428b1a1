/*
 * Mutable task row assigning a subject to a document, with an optional expected quantity.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

open class InventSubjectTaskDbEntity: DbEntity() {
    var rowId: Long? = null

    lateinit var docId: String

    lateinit var subjectId: String

    /**
     * Nullable, unlike the non-null Int in the exchange pair.
     */
    var qty: Int? = null
}
