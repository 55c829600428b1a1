/*
 * Room DAO for invent_article_log rows. Writes are plain inserts or an update-then-insert on id.
 * Deletes are scoped by row, by document and source, by article, or to the newest non-file row.
 * Most reads and deletes by document skip source 1, so file-imported facts survive local
 * clean-ups. The per-article and RFID queries count both sources. Reads of the WithData type run
 * in a transaction. The existence checks use SELECT 1 LIMIT 1, which Room maps to false when no
 * row comes back.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

/**
 * Log rows (facts) of article documents. Source 0 is Local, 1 is File (DocLogSourceConverter).
 */
@Dao
interface InventArticleLogDao {

    /**
     * Uses Room's default ABORT conflict strategy, so a constraint clash throws rather than
     * replacing the row. Returns the new SQLite rowid.
     */
    @Insert
    fun insert(invActLog: InventArticleLogDbEntity): Long

    /**
     * Update by id first; insert only when no row has that id, so an existing row keeps its row_id.
     */
    @Transaction
    fun updateOrInsert(invActLog: InventArticleLogDbEntity) {
        // SQLite counts every row the WHERE clause matches, even when its values are unchanged. So
        // saving an identical row again returns 1 and does not insert a duplicate.
        if (update(
                id = invActLog.id,
                docId = invActLog.docId,
                articleId = invActLog.articleId,
                barcode = invActLog.barcode,
                rfid = invActLog.rfid,
                writeOffId = invActLog.writeOffId,
                userId = invActLog.userId,
                comment = invActLog.comment,
                qty = invActLog.qty,
                source = invActLog.source,
                createdAt = invActLog.createdAt,
                updatedAt = invActLog.updatedAt,
            ) == 0
        ) {
            // The @Transaction keeps the failed update and this insert together as one atomic
            // step.
            insert(invActLog)
        }
    }

    /**
     * Every column except id is overwritten, created_at included, so a null createdAt in the
     * entity clears the stored value.
     */
    @Query(
        """
            UPDATE
                invent_article_log
            SET
                invent_article_doc_id = :docId,
                article_id = :articleId,
                barcode = :barcode,
                rfid = :rfid,
                write_off_id = :writeOffId,
                user_id = :userId,
                comment = :comment,
                qty = :qty,
                source = :source,
                created_at = :createdAt,
                updated_at = :updatedAt
            WHERE
                id = :id
        """
    )
    /**
     * Returns the number of rows changed: 0 or 1 per id, and 0 when no row has that id.
     */
    fun update(
        id: String,
        docId: String,
        articleId: String?,
        barcode: String?,
        rfid: String?,
        writeOffId: String?,
        userId: String,
        comment: String?,
        qty: String?,
        source: DocLogSource,
        createdAt: Long?,
        updatedAt: Long?,
    ): Int

    /**
     * A no-op when no row has this id.
     */
    @Query("DELETE FROM invent_article_log WHERE id = :id")
    fun delete(id: String)

    /**
     * The literals 0 and 1 here must stay in step with DocLogSourceConverter.
     */
    @Query("DELETE FROM invent_article_log WHERE invent_article_doc_id = :docId AND source = 0")
    fun deleteAllWithLocalSourceByDocId(docId: String)

    @Query("DELETE FROM invent_article_log WHERE invent_article_doc_id = :docId AND source = 1")
    fun deleteAllWithFileSourceByDocId(docId: String)

    /**
     * Removes this article's non-file rows in one document and keeps its file-imported rows.
     */
    @Query("DELETE FROM invent_article_log WHERE invent_article_doc_id = :docId AND article_id = :articleId AND source != 1")
    fun deleteByDocIdArticleId(docId: String, articleId: String)

    /**
     * Clears every document and both sources.
     */
    @Query("DELETE FROM invent_article_log")
    fun deleteAll()

    /**
     * Only the single newest non-file row is deleted. SQLite puts NULL created_at last under DESC.
     * Example: rows at 100, 250 and NULL lose the 250 row; the NULL row goes only once no dated
     * row is left.
     */
    @Query(
        """
        DELETE FROM invent_article_log
        WHERE id IN (
            SELECT id FROM invent_article_log WHERE invent_article_doc_id = :docId AND source != 1
            ORDER BY created_at DESC LIMIT 1
        )
        """
    )
    /**
     * hasLastLog uses the same condition, so a caller can test first whether there is anything to
     * remove.
     */
    fun deleteLastLog(docId: String)

    @Transaction
    @Query("SELECT * FROM invent_article_log")
    fun getList(): List<InventArticleLogDbEntityWithData>

    /**
     * File rows are left out here, unlike in getListByArticleId.
     */
    @Transaction
    @Query("SELECT * FROM invent_article_log WHERE invent_article_doc_id = :docId AND source != 1")
    fun getListByDocId(docId: String): List<InventArticleLogDbEntityWithData>

    /**
     * Returns rows from both sources.
     */
    @Transaction
    @Query("SELECT * FROM invent_article_log WHERE invent_article_doc_id = :docId AND article_id = :articleId")
    fun getListByArticleId(docId: String, articleId: String): List<InventArticleLogDbEntityWithData>

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM invent_article_log WHERE id = :id")
    fun getById(id: String): InventArticleLogDbEntityWithData?

    @Transaction
    @Query("SELECT * FROM invent_article_log WHERE invent_article_doc_id = :docId AND article_id = :articleId LIMIT 1")
    fun getByDocIdArticleId(docId: String, articleId: String): InventArticleLogDbEntityWithData?

    @Query("SELECT SUM(qty) FROM invent_article_log WHERE invent_article_doc_id = :docId AND article_id = :articleId")
    fun getQtyByArticleId(docId: String, articleId: String): Float?

    @Query("SELECT 1 FROM invent_article_log WHERE invent_article_doc_id = :docId AND article_id = :articleId LIMIT 1")
    fun hasInDocByDocIdArticleId(docId: String, articleId: String): Boolean

    /**
     * Counts rows from both sources in this one document.
     */
    @Query("SELECT 1 FROM invent_article_log WHERE invent_article_doc_id = :docId AND rfid = :rfid LIMIT 1")
    fun hasInDocByRfid(docId: String, rfid: String): Boolean

    /**
     * True when at least one non-file row exists, which is exactly when deleteLastLog has a row to
     * delete.
     */
    @Query("SELECT 1 FROM invent_article_log WHERE invent_article_doc_id = :docId AND source != 1 LIMIT 1")
    fun hasLastLog(docId: String): Boolean

    /**
     * The caller's query decides which other documents count.
     */
    @RawQuery
    fun hasInOtherDocs(query: SimpleSQLiteQuery): Boolean
}
