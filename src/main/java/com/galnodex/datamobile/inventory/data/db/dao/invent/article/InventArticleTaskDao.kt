/*
 * Stores and reads article task rows, where a task is keyed by document id and article id.
 * updateOrInsert first looks the task up with getByDocIdArticleId, then either inserts the entity
 * or overwrites the stored row under that row's row_id. The list and single-row reads return
 * InventArticleTaskDbEntityWithData under @Transaction, so any related data Room loads for that
 * type is read in the same transaction as the task row.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData

/**
 * Task rows of article documents, one per document and article.
 */
@Dao
interface InventArticleTaskDao {

    /**
     * Returns the row id SQLite gives the new row.
     */
    @Insert
    fun insert(entity: InventArticleTaskDbEntity): Long

    /**
     * Room matches the row to delete on the entity's primary key.
     */
    @Delete
    fun delete(entity: InventArticleTaskDbEntity)

    /**
     * Matches on row_id.
     */
    @Update
    fun update(entity: InventArticleTaskDbEntity): Int

    /**
     * A task already stored for the same document and article is overwritten in its row; otherwise
     * the entity is inserted.
     */
    @Transaction
    fun updateOrInsert(entity: InventArticleTaskDbEntity) {
        // Takes the first task that has both keys, because of LIMIT 1, or null when there is none.
        val existing = getByDocIdArticleId(entity.docId, entity.articleId)
        if (existing == null) {
            // The returned row id is discarded, so the entity's rowId is not filled in here.
            insert(entity)
        } else {
            // Copying the stored row_id is what makes update hit the existing row. For example, if
            // the stored row_id is 7 and the entity carries null, it becomes 7 and update changes
            // that row. Without the copy, update would match on whatever id the entity holds,
            // possibly none.
            entity.rowId = existing.rowId
            update(entity)
        }
    }

    @Query("DELETE FROM invent_article_task")
    fun deleteAll()

    /**
     * Removes every task of one document and leaves the other documents' tasks in place.
     */
    @Query("DELETE FROM invent_article_task WHERE invent_article_doc_id = :docId")
    fun deleteByDocId(docId: String)

    /**
     * Every task row, with no order given.
     */
    @Transaction
    @Query("SELECT * FROM invent_article_task")
    fun getList(): List<InventArticleTaskDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_article_task WHERE invent_article_doc_id = :docId")
    fun getListByDocId(docId: String): List<InventArticleTaskDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_article_task WHERE article_id = :articleId")
    fun getListByArticleId(articleId: String): List<InventArticleTaskDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_article_task WHERE row_id = :id")
    fun getById(id: Long): InventArticleTaskDbEntityWithData?

    @Transaction
    @Query("SELECT * FROM invent_article_task WHERE invent_article_doc_id = :docId AND article_id = :articleId LIMIT 1")
    fun getByDocIdArticleId(docId: String, articleId: String): InventArticleTaskDbEntityWithData?

    @Query("SELECT SUM(qty) FROM invent_article_task WHERE invent_article_doc_id = :docId AND article_id = :articleId")
    fun geQtyByArticleId(docId: String, articleId: String): Float?

    @Query("SELECT 1 FROM invent_article_task WHERE invent_article_doc_id = :docId AND article_id = :articleId LIMIT 1")
    fun hasTaskByDocIdArticleId(docId: String, articleId: String): Boolean
}
