package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbInventArticleLogConst: DbConst() {
    const val TABLE = "invent_article_log"

    const val ID = "id"                                 // Идентификатор
    /**
     * row_id is the AUTOINCREMENT primary key; id has its own unique index, so both identify a
     * row.
     */
    const val ROW_ID = "row_id"                         // Код строки
    /**
     * NOT NULL and cascades on delete of the referenced document.
     */
    const val INVENT_ARTICLE_DOC_ID = "invent_article_doc_id"   // Идентификатор документа инвентаризации
    const val ARTICLE_ID = "article_id"                 // Идентификатор артикула
    const val BARCODE = "barcode"                       // Штрихкод
    const val RFID = "rfid"                             // RFID-метка
    const val WRITE_OFF_ID = "write_off_id"             // Основание из справочника
    const val USER_ID = "user_id"                       // Идентификатор пользователя
    const val COMMENT = "comment"                       // Комментарий
    /**
     * Stored as a TEXT column, not a number.
     */
    const val QTY = "qty"                               // Количество

    // Источник данных аудита
    const val SOURCE = "source"
}
