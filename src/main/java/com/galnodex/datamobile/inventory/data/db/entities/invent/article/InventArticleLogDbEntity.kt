/*
 * Holds one log line of an article document, linked by id to its document, article and user, with
 * optional barcode, RFID, write-off and comment.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.DbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

/**
 * qty is kept as text, so fractional amounts survive as written.
 */
open class InventArticleLogDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    lateinit var docId: String

    lateinit var articleId: String

    var barcode: String? = null

    var rfid: String? = null

    var writeOffId: String? = null

    lateinit var userId: String

    var comment: String? = null

    /**
     * The model mapper reads it with toFloatOrNull, so text that is not a number becomes null.
     */
    var qty: String? = null

    lateinit var source: DocLogSource
}
