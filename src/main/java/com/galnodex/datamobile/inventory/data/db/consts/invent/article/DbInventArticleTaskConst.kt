/*
 * Table and column names for invent_article_task as rebuilt in the 9-to-10 migration, where each
 * row holds one article's planned quantity within one document.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbInventArticleTaskConst: DbConst() {
    const val TABLE = "invent_article_task"

    const val ROW_ID = "row_id"                                         // Код строки
    const val INVENT_ARTICLE_DOC_ID = "invent_article_doc_id"           // Идентификатор документа инвентаризации
    const val ARTICLE_ID = "article_id"                                 // Идентификатор артикула
    /**
     * In the migrated schema this column is TEXT, not a numeric type.
     */
    const val QTY = "qty"                                               // Количество
}
