package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbArticleConst: DbConst() {
    const val TABLE = "article"

    const val ROW_ID = "row_id"                 // Код строки
    /**
     * This id is what article_id columns in other tables hold as the article identifier.
     */
    const val ID = "id"                         // Идентификатор
    const val NAME = "name"                     // Наименование
    const val IS_ALLOW_QTY = "is_allow_qty"     // Признак возможности работы с количеством
    const val COMMENT = "comment"               // Комментарий
}
