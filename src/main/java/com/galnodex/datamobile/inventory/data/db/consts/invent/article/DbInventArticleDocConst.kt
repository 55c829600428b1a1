/*
 * Table and column names for invent_article_doc, the inventory document table that
 * invent_article_log and invent_article_task reference through cascading foreign keys.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbInventArticleDocConst: DbConst() {
    const val TABLE = "invent_article_doc"

    /**
     * This id is the value that the log and task foreign keys point to, while row_id is a separate
     * local row code.
     */
    const val ID = "id"                         // Идентификатор
    const val ROW_ID = "row_id"                 // Код строки
    const val NUMBER = "number"                 // Номер документа

    // Данные документа

    const val WAREHOUSE_ID = "warehouse_id"                                 // Склад
    const val IS_ALLOW_MANUAL_INPUT_QTY = "is_allow_manual_input_qty"       // Разрешено ручное редактирование количества
    const val STATUS = "status"                                             // Статус
    const val FILTER = "filter"                                             // Фильтр
    const val FILTER_VIEW_MODE = "filter_view_mode"                         // Режим фильтрации
    const val COMMENT = "comment"                                           // Комментарий
}
