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
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData

/**
 * Data access for the place table; reads attach the organization.
 */
@Dao
interface PlaceDao {

    @Transaction
    @Query("""
        SELECT * FROM place ORDER BY name
        """)
    fun getList(): List<PlaceDbEntityWithData>

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("""
        SELECT * FROM place WHERE id = :id
        """)
    fun getById(id: String): PlaceDbEntityWithData?

    /**
     * Returns null when no row has this barcode; with several, the first found.
     */
    @Transaction
    @Query("""
        SELECT * FROM place WHERE barcode = :barcode LIMIT 1
        """)
    fun getByBarcode(barcode: String): PlaceDbEntityWithData?

    @Transaction
    @Query("""
        SELECT * FROM place WHERE barcode = :barcode AND organization_id = :organizationId LIMIT 1
        """)
    fun getByBarcodeAndOrganization(barcode: String, organizationId: String): PlaceDbEntityWithData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PlaceDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE place SET name = :name, barcode = :barcode, organization_id = :organizationId, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, barcode: String?, organizationId: String?, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: PlaceDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                barcode = entity.barcode,
                organizationId = entity.organizationId,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM place WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM place
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [PlaceDbEntity::class, OrganizationDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, PlaceDbEntityWithData>
}
