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
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity

/**
 * Data access for the owner table; reads attach the organization and place.
 */
@Dao
interface OwnerDao {

    @Transaction
    @Query("""
        SELECT * FROM owner ORDER BY name
        """)
    fun getList(): List<OwnerDbEntityWithData>

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("""
        SELECT * FROM owner WHERE id = :id
        """)
    fun getById(id: String): OwnerDbEntityWithData?

    /**
     * Returns null when no row has this barcode; with several, the first found.
     */
    @Transaction
    @Query("""
        SELECT * FROM owner WHERE barcode = :barcode LIMIT 1
        """)
    fun getByBarcode(barcode: String): OwnerDbEntityWithData?

    @Transaction
    @Query("""
        SELECT * FROM owner WHERE barcode = :barcode AND organization_id = :organizationId LIMIT 1
        """)
    fun getByBarcodeAndOrganization(barcode: String, organizationId: String): OwnerDbEntityWithData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: OwnerDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE owner SET name = :name, barcode = :barcode, organization_id = :organizationId, place_id = :placeId, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, barcode: String?, organizationId: String?, placeId: String?, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: OwnerDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                barcode = entity.barcode,
                organizationId = entity.organizationId,
                placeId = entity.placeId,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM owner WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM owner
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [OwnerDbEntity::class, OrganizationDbEntity::class, PlaceDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, OwnerDbEntityWithData>
}
