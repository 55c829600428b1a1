package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog

/**
 * One log line of an unloaded subject document, after the document header line:
 * id;subjectId;barcode;rfid;writeOffId;ownerId;placeId;employeeId;userId;comment;qty;createdAt;
 * Like the header, every field ends with ';' and a null field is left empty.
 */
class InventSubjectLogToCsvStringMapper {
    fun map(from: InventSubjectLog): String = listOf(
        from.id,
        from.subjectId,
        from.barcode,
        from.rfid,
        from.writeOffId,
        from.ownerId,
        from.placeId,
        from.employeeId,
        from.userId,
        from.comment,
        from.qty,
        from.createdAt,
    ).joinToString(separator = "") { "${it ?: ""};" }
}
