package com.galnodex.datamobile.inventory.data.db.consts.invent.subject

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

/**
 * Column names of the invent_subject_doc table. The organization, place and owner IDs select which
 * goods book entries the document covers.
 */
object DbInventSubjectDocConst : DbConst() {
    const val TABLE = "invent_subject_doc"
    const val ROW_ID = "row_id"
    const val ID = "id" // Id документа.
    const val NUMBER = "number" // Номер документа.
    const val STATUS = "status" // Статус документа (см. DocumentStatusType).
    const val ORGANIZATION_ID =
        "organization_id" // Organization id ID организации, по которой нужно подобрать книга товаров (организация документа).
    const val PLACE_ID = "place_id" // 	Place id ID склада/места, по которому нужно подобрать книга товаров (склад документа).
    const val OWNER_ID =
        "owner_id" // Owner id ID собственника, по которому нужно подобрать книга товаров (партия документа).
    const val FILTER_VIEW_MODE =
        "filter_view_mode" // 	Режим показа объектов учета в документе (см. FilterViewMode).
    const val FILTER = "filter" // Фильтр для отброра номенклатуры.
    const val COMMENT = "comment" // Комментарий к документу.
    /**
     * Column for whether quantity may be typed in by hand within this document.
     */
    const val IS_ALLOW_MANUAL_INPUT_QTY = "is_allow_manual_input_qty"
}
