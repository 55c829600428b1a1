/*
 * Mutable log entry recording one scanned or entered subject in a document. It holds required
 * document, subject and user ids, optional barcode, rfid and reference ids, a nullable quantity,
 * and the entry's source.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

open class InventSubjectLogDbEntity: DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    lateinit var docId: String

    lateinit var subjectId: String

    var barcode: String? = null

    var rfid: String? = null
    var writeOffId: String? = null
    var ownerId: String? = null
    var placeId: String? = null
    var employeeId: String? = null

    lateinit var userId: String

    var comment: String? = null
    /**
     * Nullable, so callers must handle a missing quantity.
     */
    var qty: Int? = null

    /**
     * Must be set before it is read, like the other lateinit ids.
     */
    lateinit var source: DocLogSource
}
