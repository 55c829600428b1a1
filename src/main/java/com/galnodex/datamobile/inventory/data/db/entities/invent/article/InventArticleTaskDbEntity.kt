package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

open class InventArticleTaskDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var docId: String

    lateinit var articleId: String

    /**
     * Stored as text; null means no quantity was set.
     */
    var qty: String? = null
}
