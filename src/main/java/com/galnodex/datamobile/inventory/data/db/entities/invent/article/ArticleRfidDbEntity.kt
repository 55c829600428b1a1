package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Link of an article to one rfid value. isUpdated marks rows changed on the device, which are
 * unloaded back to the exchange.
 */
class ArticleRfidDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var articleId: String

    lateinit var value: String

    var isUpdated: Boolean = false
}
