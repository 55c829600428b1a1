package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Journal of goods accounting objects.
 */
object DbInventSubjectLogConst : DbConst() {
    /**
     * Each row records one find of a subject within a document, with the barcode or RFID value it
     * was found by and its quantity.
     */
    const val TABLE = "invent_subject_log"
    const val ROW_ID = "row_id"
    /**
     * ID is separate from ROW_ID, which is the local row key.
     */
    const val ID = "id" // ID записи.
    const val INVENT_SUBJECT_DOC_ID = "invent_subject_doc_id" // ID документа.
    const val USER_ID = "user_id" // Id пользователя.
    const val SUBJECT_ID = "subject_id" // ID Объекта учета.
    const val EMPLOYEE_ID = "employee_id" // ID сотрудника, с которым идет работа.
    const val WRITE_OFF_ID = "write_off_id" //  ID списания.
    const val PLACE_ID = "place_id" // ID склада/места.
    const val OWNER_ID = "owner_id" // ID собственника.
    const val COMMENT = "comment" // Комментарий.
    const val BARCODE = "barcode" // Значение штрих-кода по которому искали объект учета.
    const val RFID = "rfid" // Значение RFID метки по которой искали объект учета.
    const val QTY = "qty" // Количество.
    const val SOURCE = "source" // Источник данных(сканер/ввод с клавиатуры/др.).
}
