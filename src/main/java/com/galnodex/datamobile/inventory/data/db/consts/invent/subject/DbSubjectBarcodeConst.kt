package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbSubjectBarcodeConst : DbConst() {
    /**
     * A separate table keyed by SUBJECT_ID lets one subject carry several barcodes.
     */
    const val TABLE = "subject_barcode"
    const val ROW_ID = "row_id"
    const val IS_UPDATED = "is_updated" // Флаг обновления записи (удаления/изменения).
    const val SUBJECT_ID = "subject_id" // ID объекта учета (на сервере).
    const val VALUE = "value" // Значение штрих-кода.
}
