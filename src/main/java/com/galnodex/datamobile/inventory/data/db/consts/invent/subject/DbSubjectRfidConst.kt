package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbSubjectRfidConst : DbConst() {
    /**
     * Same layout as subject_barcode, holding RFID tag values instead of barcodes.
     */
    const val TABLE = "subject_rfid"
    const val ROW_ID = "row_id"
    const val IS_UPDATED = "is_updated" // Флаг обновления записи (удаления/изменения).
    const val SUBJECT_ID = "subject_id" // ID объекта учета (на сервере).
    const val VALUE = "value" // Значение метки.
}
