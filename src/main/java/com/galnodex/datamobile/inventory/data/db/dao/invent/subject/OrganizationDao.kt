package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity

/**
 * Data access for the organization table.
 */
@Dao
interface OrganizationDao {

    @Query("""
        SELECT * FROM organization ORDER BY name
        """)
    fun getList(): List<OrganizationDbEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("""
        SELECT * FROM organization WHERE id = :id
        """)
    fun getById(id: String): OrganizationDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: OrganizationDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE organization SET name = :name, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: OrganizationDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM organization WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM organization
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [OrganizationDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, OrganizationDbEntity>
}
