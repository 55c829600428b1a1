/*
 * Flat, fully mutable row for one document detail line. It pairs log fields (prefixed log) with a
 * task quantity, and carries resolved subject, user, write-off, owner, place and employee records
 * beside their ids. Unlike the other entities here, it does not extend DbEntity.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

class InventSubjectDocDetailEntity {
    var docId: String? = null

    var logId: String? = null
    var taskId: String? = null
    var barcode: String? = null
    var rfid: String? = null
    var comment: String? = null
    var logCreatedAt: Long? = null
    var logUpdatedAt: Long? = null
    /**
     * The log count and the task count are kept separately and may both be null.
     */
    var logQty: Int? = null
    var taskQty: Int? = null

    var subjectId: String? = null

    /**
     * The subject's own owner and place are kept apart from the log's owner and place below.
     */
    var subject: SubjectDbEntity? = null

    var subjectOwner: OwnerDbEntity? = null

    var subjectPlace: PlaceDbEntity? = null

    var userId: String? = null

    var user: UserDbEntity? = null

    var logWriteOffId: String? = null

    var logWriteOff: WriteOffDbEntity? = null

    var logOwnerId: String? = null

    var logOwner: OwnerDbEntity? = null

    var logPlaceId: String? = null

    var logPlace: PlaceDbEntity? = null

    var logEmployeeId: String? = null

    var logEmployee: EmployeeDbEntity? = null

    /**
     * Is false unless a caller sets it; every other field starts null.
     */
    var hasLogWithLocalSource: Boolean = false
}
