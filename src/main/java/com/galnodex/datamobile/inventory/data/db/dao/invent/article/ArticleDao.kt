package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity

/**
 * Data access for the article table.
 */
@Dao
interface ArticleDao {

    @Query("""
        SELECT * FROM article ORDER BY name
        """)
    fun getList(): List<ArticleDbEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("""
        SELECT * FROM article WHERE id = :id
        """)
    fun getById(id: String): ArticleDbEntity?

    /**
     * Articles that carry this barcode.
     */
    @Query("""
        SELECT a.* FROM article AS a INNER JOIN article_barcode AS b ON b.article_id = a.id WHERE b.value = :barcode
        """)
    fun getListByBarcode(barcode: String): List<ArticleDbEntity>

    /**
     * Articles that carry this RFID value.
     */
    @Query("""
        SELECT a.* FROM article AS a INNER JOIN article_rfid AS r ON r.article_id = a.id WHERE r.value = :rfid
        """)
    fun getListByRfid(rfid: String): List<ArticleDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ArticleDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE article SET name = :name, comment = :comment, is_allow_qty = :isAllowQty, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, comment: String?, isAllowQty: Boolean, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: ArticleDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                comment = entity.comment,
                isAllowQty = entity.isAllowQty,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM article WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM article
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, ArticleDbEntity>
}
