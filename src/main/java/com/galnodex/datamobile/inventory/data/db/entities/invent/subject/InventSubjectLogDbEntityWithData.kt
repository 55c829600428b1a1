/*
 * Extends the log entry with nullable resolved records for the subject, its barcode and rfid,
 * employee, place, owner, write-off and user.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

class InventSubjectLogDbEntityWithData: InventSubjectLogDbEntity() {
    /**
     * Uses the richer SubjectDbEntityWithData rather than the plain subject type.
     */
    var subject: SubjectDbEntityWithData? = null

    var subjectBarcode: SubjectBarcodeDbEntity? = null

    var subjectRfid: SubjectRfidDbEntity? = null

    var employee: EmployeeDbEntity? = null

    var place: PlaceDbEntity? = null

    var owner: OwnerDbEntity? = null

    var writeOff: WriteOffDbEntity? = null

    var user: UserDbEntity? = null
}
