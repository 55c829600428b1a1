package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Column aliases for a joined result, not a table, so there is no TABLE constant.
 */
object DbInventArticleDocDetailConst: DbConst() {
    const val DOC_ID = "doc_id"                             // Идентификатор документа

    const val ARTICLE_ID = "article_id"                     // Идентификатор артикула
    /**
     * A prefix, not a full name: article fields are prepended with it, e.g. "article_item_" +
     * "name" gives article_item_name.
     */
    const val ARTICLE_ITEM = "article_item_"                // Префикс полей артикула
    const val COMMENT = "comment"                           // Комментарий
    const val RFID_VALUE = "rfid"                           // Значение RFID-метки
    const val BARCODE = "barcode"                           // Штрихкод

    /**
     * task_ and log_ prefixes keep apart columns that both tables share, such as row_id and qty.
     */
    const val TASK_ROW_ID = "task_row_id"                   // Код задания
    const val TASK_QTY = "task_qty"                         // Количество по заданию

    const val LOG_ROW_ID = "log_row_id"                     // Код факта инвентаризации
    const val LOG_ID = "log_id"                             // Идентификатор записи факта инвентаризации
    const val LOG_CREATED_AT = "log_created_at"             // Добавлено. Время добавления записи аудита
    const val LOG_UPDATED_AT = "log_updated_at"             // Обновлено. Время обновления записи аудита
    const val LOG_QTY = "log_qty"                           // Количество по факту инвентаризации
    const val LOG_WRITE_OFF_ID = "log_write_off_id"         // Аудит списания

    const val USER_ID = "user_id"                           // Идентификатор пользователя сформировавшего строку аудита

    /**
     * A derived flag computed over the log rows, not a stored column.
     */
    const val HAS_LOG_WITH_LOCAL_SOURCE = "has_log_with_local_source" // Есть строки аудита с локальным источником

    const val SUM_LOG_QTY = "sum_log_qty"                   // Сумма фактического количества
    const val SUM_TASK_QTY = "sum_task_qty"                 // Сумма количества задания
}
