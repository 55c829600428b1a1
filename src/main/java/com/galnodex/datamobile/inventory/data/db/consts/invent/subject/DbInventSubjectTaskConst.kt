package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Task Reconciliation Objects.
 */
object DbInventSubjectTaskConst : DbConst() {
    /**
     * Planned quantity of each subject within a document.
     */
    const val TABLE = "invent_subject_task"
    const val ROW_ID = "row_id"
    const val INVENT_SUBJECT_DOC_ID = "invent_subject_doc_id" // Id документа.
    const val SUBJECT_ID = "subject_id" // ID Объекта учета.
    const val QTY = "qty" // Количество.
}
