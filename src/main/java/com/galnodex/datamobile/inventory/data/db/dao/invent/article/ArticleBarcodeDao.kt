/*
 * Declares the queries over article_barcode rows, each identified by the pair of article_id and
 * value. It covers lookups by article or by value, existence checks, an insert that replaces on
 * conflict, a targeted update of is_updated and updated_at, and deletes. getUpdatedList should be
 * read before resetUpdated, because the reset clears the mark on every flagged row at once.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity

/**
 * Data access for the article_barcode table.
 */
@Dao
interface ArticleBarcodeDao {

    @Query("""
        SELECT * FROM article_barcode
        """)
    fun getList(): List<ArticleBarcodeDbEntity>

    @Query("""
        SELECT * FROM article_barcode WHERE article_id = :articleId
        """)
    fun getListByArticleId(articleId: String): List<ArticleBarcodeDbEntity>

    @Query("""
        SELECT * FROM article_barcode WHERE value = :value
        """)
    fun getListByValue(value: String): List<ArticleBarcodeDbEntity>

    /**
     * Rows changed on the device (is_updated), the ones unloaded back to the exchange.
     */
    @Query("""
        SELECT * FROM article_barcode WHERE is_updated = 1
        """)
    fun getUpdatedList(): List<ArticleBarcodeDbEntity>

    /**
     * Selects the constant 1 at most once, so the result is true when at least one row matches
     * both articleId and value, and false when none does.
     */
    @Query("""
        SELECT 1 FROM article_barcode WHERE article_id = :articleId AND value = :value LIMIT 1
        """)
    fun hasBarcode(articleId: String, value: String): Boolean

    /**
     * True when any row, of any owner, carries this value.
     */
    @Query("""
        SELECT 1 FROM article_barcode WHERE value = :value LIMIT 1
        """)
    fun hasValue(value: String): Boolean

    /**
     * With REPLACE, a row that clashes on a unique key is removed and this one is written in its
     * place. The returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ArticleBarcodeDbEntity): Long

    /**
     * Returns the count of rows changed. A result of 0 means no row holds this articleId and value
     * pair, and nothing is inserted. A null updatedAt writes NULL.
     */
    @Query("""
        UPDATE article_barcode SET is_updated = :isUpdated, updated_at = :updatedAt WHERE article_id = :articleId AND value = :value
        """)
    fun update(articleId: String, value: String, isUpdated: Boolean, updatedAt: Long?): Int

    /**
     * Clears the is_updated mark, e.g. after the changed rows were unloaded.
     */
    @Query("""
        UPDATE article_barcode SET is_updated = 0 WHERE is_updated = 1
        """)
    fun resetUpdated()

    @Query("""
        DELETE FROM article_barcode WHERE article_id = :articleId AND value = :value
        """)
    fun delete(articleId: String, value: String)

    @Query("""
        DELETE FROM article_barcode
        """)
    fun deleteAll()
}
