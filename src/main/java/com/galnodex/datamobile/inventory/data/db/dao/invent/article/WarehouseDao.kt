package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity

/**
 * Data access for the warehouse table.
 */
@Dao
interface WarehouseDao {

    @Query("""
        SELECT * FROM warehouse ORDER BY name
        """)
    fun getList(): List<WarehouseDbEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("""
        SELECT * FROM warehouse WHERE id = :id
        """)
    fun getById(id: String): WarehouseDbEntity?

    /**
     * Returns null when no row has this barcode; with several, the first found.
     */
    @Query("""
        SELECT * FROM warehouse WHERE barcode = :barcode LIMIT 1
        """)
    fun getByBarcode(barcode: String): WarehouseDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WarehouseDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE warehouse SET name = :name, barcode = :barcode, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, barcode: String?, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: WarehouseDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                barcode = entity.barcode,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM warehouse WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM warehouse
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [WarehouseDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, WarehouseDbEntity>
}
