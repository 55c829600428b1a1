/*
 * Holds one article record with a required id and an optional name and comment, plus DbEntity's
 * nullable timestamps.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

class ArticleDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    var name: String? = null

    var comment: String? = null

    var isAllowQty: Boolean = false
}
