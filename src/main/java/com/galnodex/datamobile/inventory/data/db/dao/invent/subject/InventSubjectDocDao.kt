package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity

/**
 * Data access for the invent_subject_doc table; reads attach organization, owner and place.
 */
@Dao
interface InventSubjectDocDao {

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_doc ORDER BY created_at DESC
        """)
    fun getList(): List<InventSubjectDocDbEntityWithData>

    /**
     * Documents whose status id is in the list, newest first.
     */
    @Transaction
    @Query("""
        SELECT * FROM invent_subject_doc WHERE status IN (:statuses) ORDER BY created_at DESC
        """)
    fun getListByStatuses(statuses: List<Int>): List<InventSubjectDocDbEntityWithData>

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_doc WHERE id = :id
        """)
    fun getById(id: String): InventSubjectDocDbEntityWithData?

    /**
     * Pages through the documents whose status id is in the list, newest first.
     */
    @Transaction
    @Query("""
        SELECT * FROM invent_subject_doc WHERE status IN (:statuses) ORDER BY created_at DESC
        """)
    fun getPagingSource(statuses: List<Int>): PagingSource<Int, InventSubjectDocDbEntityWithData>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: InventSubjectDocDbEntity): Long

    /**
     * Updates the document with this id; enums are passed as their ids. Returns 0 when there is none.
     */
    @Query("""
        UPDATE invent_subject_doc SET number = :number, comment = :comment, organization_id = :organizationId, owner_id = :ownerId, place_id = :placeId, status = :status, filter_view_mode = :filterViewMode, filter = :filter, is_allow_manual_input_qty = :isAllowManualInputQty, updated_at = :updatedAt WHERE id = :id
        """)
    fun update(id: String, number: String, comment: String?, organizationId: String?, ownerId: String?, placeId: String?, status: Int, filterViewMode: Int, filter: Int, isAllowManualInputQty: Boolean, updatedAt: Long?): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: InventSubjectDocDbEntity) {
        // Update by id first; insert only when no row has it, so an existing row keeps its row_id.
        if (update(
                id = entity.id,
                number = entity.number,
                comment = entity.comment,
                organizationId = entity.organizationId,
                ownerId = entity.ownerId,
                placeId = entity.placeId,
                status = entity.status.id,
                filterViewMode = entity.filterViewMode.id,
                filter = entity.filter.id,
                isAllowManualInputQty = entity.isAllowManualInputQty,
                updatedAt = entity.updatedAt,
            ) == 0
        ) {
            insert(entity)
        }
    }

    @Query("""
        UPDATE invent_subject_doc SET status = :status, updated_at = :updatedAt WHERE id = :id
        """)
    fun updateStatus(id: String, status: Int, updatedAt: Long?): Int

    @Query("""
        UPDATE invent_subject_doc SET comment = :comment, updated_at = :updatedAt WHERE id = :id
        """)
    fun updateComment(id: String, comment: String?, updatedAt: Long?): Int

    @Query("""
        UPDATE invent_subject_doc SET is_allow_manual_input_qty = :isAllowManualInputQty, updated_at = :updatedAt WHERE id = :id
        """)
    fun updateAllowManualInputQty(id: String, isAllowManualInputQty: Boolean, updatedAt: Long?): Int

    @Query("""
        UPDATE invent_subject_doc SET filter = :filter, filter_view_mode = :filterViewMode WHERE id = :id
        """)
    fun updateFilter(id: String, filter: Int, filterViewMode: Int): Int

    /**
     * Deleting a document deletes its log and task rows through the cascade.
     */
    @Query("""
        DELETE FROM invent_subject_doc WHERE id = :id
        """)
    fun deleteById(id: String)

    @Query("""
        DELETE FROM invent_subject_doc
        """)
    fun deleteAll()
}
