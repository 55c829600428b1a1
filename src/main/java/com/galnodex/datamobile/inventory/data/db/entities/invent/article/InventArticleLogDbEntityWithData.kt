package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

/**
 * Each related row may be null even when its key on the base class is set.
 */
class InventArticleLogDbEntityWithData : InventArticleLogDbEntity() {
    var article: ArticleDbEntity? = null

    var articleBarcode: ArticleBarcodeDbEntity? = null

    var articleRfid: ArticleRfidDbEntity? = null

    var writeOff: WriteOffDbEntity? = null

    var user: UserDbEntity? = null
}
