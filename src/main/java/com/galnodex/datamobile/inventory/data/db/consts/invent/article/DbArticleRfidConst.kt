/*
 * Table and column names for article_rfid, laid out like article_barcode: each row links an RFID
 * tag value to an article_id with an is_updated flag.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbArticleRfidConst: DbConst() {
    const val TABLE = "article_rfid"

    const val ROW_ID = "row_id"                 // Код строки
    const val VALUE = "value"                   // Значение метки
    const val ARTICLE_ID = "article_id"         // Артикул
    const val IS_UPDATED = "is_updated"         // Обновлено
}
