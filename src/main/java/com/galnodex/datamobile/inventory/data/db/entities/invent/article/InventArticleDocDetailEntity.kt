package com.galnodex.datamobile.inventory.data.db.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

/**
 * Not a DbEntity: one row of the joined task/log view of an article document. Log and task fields
 * sit side by side and are all nullable, so either side can be absent.
 */
class InventArticleDocDetailEntity {
    var docId: String? = null

    var logId: String? = null
    var taskId: String? = null
    var barcode: String? = null
    var rfid: String? = null
    var comment: String? = null
    var logCreatedAt: Long? = null
    var logUpdatedAt: Long? = null

    /**
     * Log and task quantities are kept separately; null differs from zero.
     */
    var logQty: Float? = null
    var taskQty: Float? = null

    var articleId: String? = null

    var article: ArticleDbEntity? = null

    var userId: String? = null

    var user: UserDbEntity? = null

    var logWriteOffId: String? = null

    var logWriteOff: WriteOffDbEntity? = null

    /**
     * False unless set.
     */
    var hasLogWithLocalSource: Boolean = false
}
