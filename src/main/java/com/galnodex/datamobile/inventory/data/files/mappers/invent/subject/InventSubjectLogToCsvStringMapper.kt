package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog

/**
 * One log line of an unloaded subject document, after the document header line, in the column
 * order of the old app's inventory unload (number;code;barcode;owner;place;write-off;date;comment;
 * user;qty;rfid;employee;), the log id taking the place of the running number:
 * id;subjectId;barcode;ownerId;placeId;writeOffId;createdAt;comment;userId;qty;rfid;employeeId;
 * Like the header, every field ends with ';' and a null field is left empty. Line breaks in the
 * comment are written as the text \n and \r and a ';' in it as ',', so each log stays on one line
 * with its columns.
 */
class InventSubjectLogToCsvStringMapper {
    fun map(from: InventSubjectLog): String = listOf(
        from.id,
        from.subjectId,
        from.barcode,
        from.ownerId,
        from.placeId,
        from.writeOffId,
        from.createdAt,
        from.comment?.replace("\n", "\\n")?.replace("\r", "\\r")?.replace(";", ","),
        from.userId,
        from.qty,
        from.rfid,
        from.employeeId,
    ).joinToString(separator = "") { "${it ?: ""};" }
}
