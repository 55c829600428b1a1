/*
 * Table and column names for article_barcode, where each row links a barcode value to an
 * article_id and carries an is_updated flag.
 */
package com.galnodex.datamobile.inventory.data.db.consts.invent.article

import com.galnodex.datamobile.inventory.data.db.consts.DbConst

object DbArticleBarcodeConst: DbConst() {
    const val TABLE = "article_barcode"

    const val ROW_ID = "row_id"                 // Код строки
    const val VALUE = "value"                   // Значение
    const val ARTICLE_ID = "article_id"         // Артикул
    const val IS_UPDATED = "is_updated"         // Обновлено
}
