/*
 * Declares the queries on article_rfid, where each row ties a value to an article_id and carries
 * an is_updated mark plus created and updated times. Rows are found by article, by value or by the
 * mark, and the article_id and value pair picks the row for update and delete. Changed rows are
 * marked through update, read back with getUpdatedList and cleared in bulk by resetUpdated, so a
 * caller reads the marked rows before clearing them, since after resetUpdated getUpdatedList finds
 * nothing.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity

/**
 * Data access for the article_rfid table.
 */
@Dao
interface ArticleRfidDao {

    @Query("""
        SELECT * FROM article_rfid
        """)
    fun getList(): List<ArticleRfidDbEntity>

    @Query("""
        SELECT * FROM article_rfid WHERE article_id = :articleId
        """)
    fun getListByArticleId(articleId: String): List<ArticleRfidDbEntity>

    @Query("""
        SELECT * FROM article_rfid WHERE value = :value
        """)
    fun getListByValue(value: String): List<ArticleRfidDbEntity>

    /**
     * Rows changed on the device (is_updated), the ones unloaded back to the exchange.
     */
    @Query("""
        SELECT * FROM article_rfid WHERE is_updated = 1
        """)
    fun getUpdatedList(): List<ArticleRfidDbEntity>

    @Query("""
        SELECT 1 FROM article_rfid WHERE article_id = :articleId AND value = :value LIMIT 1
        """)
    /**
     * True when this article already has this value; no row gives false.
     */
    fun hasRfid(articleId: String, value: String): Boolean

    /**
     * True when any row, of any owner, carries this value.
     */
    @Query("""
        SELECT 1 FROM article_rfid WHERE value = :value LIMIT 1
        """)
    fun hasValue(value: String): Boolean

    /**
     * On a unique-constraint clash SQLite deletes the clashing row and writes this one, so a
     * duplicate replaces instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ArticleRfidDbEntity): Long

    @Query("""
        UPDATE article_rfid SET is_updated = :isUpdated, updated_at = :updatedAt WHERE article_id = :articleId AND value = :value
        """)
    /**
     * Returns how many rows matched the article_id and value pair; 0 means no such row, and
     * nothing is inserted.
     */
    fun update(articleId: String, value: String, isUpdated: Boolean, updatedAt: Long?): Int

    /**
     * Clears the is_updated mark, e.g. after the changed rows were unloaded.
     */
    @Query("""
        UPDATE article_rfid SET is_updated = 0 WHERE is_updated = 1
        """)
    fun resetUpdated()

    @Query("""
        DELETE FROM article_rfid WHERE article_id = :articleId AND value = :value
        """)
    fun delete(articleId: String, value: String)

    @Query("""
        DELETE FROM article_rfid
        """)
    fun deleteAll()
}
