package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData

/**
 * Data access for the subject table; reads attach organization, owner, place and employee.
 */
@Dao
interface SubjectDao {

    @Transaction
    @Query("""
        SELECT * FROM subject ORDER BY name
        """)
    fun getList(): List<SubjectDbEntityWithData>

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("""
        SELECT * FROM subject WHERE id = :id
        """)
    fun getById(id: String): SubjectDbEntityWithData?

    /**
     * Subjects that carry this barcode.
     */
    @Transaction
    @Query("""
        SELECT s.* FROM subject AS s INNER JOIN subject_barcode AS b ON b.subject_id = s.id WHERE b.value = :barcode
        """)
    fun getListByBarcode(barcode: String): List<SubjectDbEntityWithData>

    /**
     * Subjects that carry this RFID value.
     */
    @Transaction
    @Query("""
        SELECT s.* FROM subject AS s INNER JOIN subject_rfid AS r ON r.subject_id = s.id WHERE r.value = :rfid
        """)
    fun getListByRfid(rfid: String): List<SubjectDbEntityWithData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubjectDbEntity): Long

    /**
     * Updates the row with this id; returns the number of rows changed, 0 when there is none.
     */
    @Query("""
        UPDATE subject SET name = :name, inventory_number = :inventoryNumber, comment = :comment, organization_id = :organizationId, owner_id = :ownerId, place_id = :placeId, employee_id = :employeeId, is_allow_qty = :isAllowQty, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, name: String?, inventoryNumber: String?, comment: String?, organizationId: String?, ownerId: String?, placeId: String?, employeeId: String?, isAllowQty: Boolean, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: SubjectDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                name = entity.name,
                inventoryNumber = entity.inventoryNumber,
                comment = entity.comment,
                organizationId = entity.organizationId,
                ownerId = entity.ownerId,
                placeId = entity.placeId,
                employeeId = entity.employeeId,
                isAllowQty = entity.isAllowQty,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM subject WHERE id = :id
        """)
    fun delete(id: String)

    @Query("""
        DELETE FROM subject
        """)
    fun deleteAll()

    /**
     * Pages through the rows the caller's query selects (SELECT * of this table).
     */
    @RawQuery(observedEntities = [SubjectDbEntity::class, OrganizationDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSource(query: SimpleSQLiteQuery): PagingSource<Int, SubjectDbEntityWithData>
}
