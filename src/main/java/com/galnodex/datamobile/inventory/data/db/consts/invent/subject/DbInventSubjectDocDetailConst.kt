/*
 * Names the result columns that inventory document queries return from documents, tasks, log
 * entries and subjects; there is no TABLE value, so these label query output, not a table.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Представление (сборка) используемых полей для реализации запросов.
 */
object DbInventSubjectDocDetailConst : DbConst() {
    const val DOC_ID = "doc_id"
    const val USER_ID = "user_id"
    const val TASK_ROW_ID = "task_row_id"
    const val TASK_QTY = "task_qty"
    const val SUM_TASK_QTY = "sum_task_qty"

    // Log
    const val LOG_ID = "log_id"
    /**
     * The log_ prefix separates log fields from same-named document or task columns such as
     * place_id and owner_id in one result.
     */
    const val LOG_ROW_ID = "log_row_id"
    const val LOG_QTY = "log_qty"
    const val BARCODE = "barcode"
    const val RFID_VALUE = "rfid"
    const val SUM_LOG_QTY = "sum_log_qty"
    const val LOG_PLACE_ID = "log_place_id"
    const val LOG_OWNER_ID = "log_owner_id"
    const val LOG_EMPLOYEE_ID = "log_employee_id"
    const val LOG_WRITE_OFF_ID = "log_write_off_id"
    const val LOG_CREATED_AT = "log_created_at"
    const val LOG_UPDATED_AT = "log_updated_at"
    const val COMMENT = "comment"

    // Subject
    const val SUBJECT_ID = "subject_id"
    /**
     * These end in an underscore, so they act as name prefixes rather than whole column names.
     */
    const val SUBJECT_ITEM = "subject_item_"
    const val SUBJECT_PLACE_ITEM = "subject_place_item_"
    const val SUBJECT_OWNER_ITEM = "subject_owner_item_"

    const val HAS_LOG_WITH_LOCAL_SOURCE = "has_log_with_local_source"
}
