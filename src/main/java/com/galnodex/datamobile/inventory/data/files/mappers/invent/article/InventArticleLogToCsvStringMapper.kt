package com.galnodex.datamobile.inventory.data.files.mappers.invent.article

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog

/**
 * One log line of an unloaded article document, after the document header line, in the order of
 * the subject log lines without their owner, place and employee columns:
 * id;articleId;barcode;writeOffId;createdAt;comment;userId;qty;rfid;
 * Every field ends with ';' and a null field is left empty. Line breaks in the comment are written
 * as the text \n and \r and a ';' in it as ',', so each log stays on one line with its columns.
 */
class InventArticleLogToCsvStringMapper {
    fun map(from: InventArticleLog): String = listOf(
        from.id,
        from.articleId,
        from.barcode,
        from.writeOffId,
        from.createdAt,
        from.comment?.replace("\n", "\\n")?.replace("\r", "\\r")?.replace(";", ","),
        from.userId,
        from.qty,
        from.rfid,
    ).joinToString(separator = "") { "${it ?: ""};" }
}
