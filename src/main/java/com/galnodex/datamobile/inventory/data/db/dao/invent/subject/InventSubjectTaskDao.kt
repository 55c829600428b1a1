/*
 * Room data access for invent_subject_task, whose rows hold a quantity for one subject within one
 * document. Rows are addressed by the document and subject pair rather than by an id.
 * updateOrInsert runs the pair-keyed update and inserts only when that update changed nothing, all
 * in one transaction. Reads return rows with their subject data loaded through Room relations, and
 * the other queries sum quantities or test whether a task exists for a document or a pair.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData

/**
 * Task rows of subject documents, one per document and subject; reads attach the subject with its data.
 */
@Dao
interface InventSubjectTaskDao {

    /**
     * ABORT makes a constraint conflict throw instead of replacing the row, and the method returns
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: InventSubjectTaskDbEntity): Long

    /**
     * Updates the task of this document and subject; returns 0 when there is none.
     */
    @Query("""
        UPDATE invent_subject_task SET qty = :qty, updated_at = :updatedAt WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId
        """)
    /**
     * Every row matching the pair is changed, and the returned count says how many.
     */
    fun update(docId: String, subjectId: String, qty: Int?, updatedAt: Long?): Int

    /**
     * A task already stored for the same document and subject gets the new quantity; otherwise the entity is inserted.
     */
    @Transaction
    fun updateOrInsert(entity: InventSubjectTaskDbEntity) {
        // Only qty and updated_at reach an existing row, so the entity's other fields are used
        // only when it is inserted.
        if (update(docId = entity.docId, subjectId = entity.subjectId, qty = entity.qty, updatedAt = entity.updatedAt) == 0) {
            insert(entity)
        }
    }

    @Query("""
        DELETE FROM invent_subject_task
        """)
    fun deleteAll()

    @Query("""
        DELETE FROM invent_subject_task WHERE invent_subject_doc_id = :docId
        """)
    fun deleteByDocId(docId: String)

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_task
        """)
    fun getList(): List<InventSubjectTaskDbEntityWithData>

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_task WHERE invent_subject_doc_id = :docId
        """)
    fun getListByDocId(docId: String): List<InventSubjectTaskDbEntityWithData>

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_task WHERE subject_id = :subjectId
        """)
    /**
     * Matches the subject across all documents.
     */
    fun getListBySubjectId(subjectId: String): List<InventSubjectTaskDbEntityWithData>

    @Transaction
    @Query("""
        SELECT * FROM invent_subject_task WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId LIMIT 1
        """)
    fun getByDocIdSubjectId(docId: String, subjectId: String): InventSubjectTaskDbEntityWithData?

    @Query("""
        SELECT SUM(qty) FROM invent_subject_task WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId
        """)
    /**
     * SUM yields null when no row matches or every matched qty is null, which is why the return
     * type is a nullable Int.
     */
    fun getQtyBySubjectId(docId: String, subjectId: String): Int?

    @Query("""
        SELECT 1 FROM invent_subject_task WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId LIMIT 1
        """)
    fun hasTaskByDocIdSubjectId(docId: String, subjectId: String): Boolean

    @Query("""
        SELECT 1 FROM invent_subject_task WHERE invent_subject_doc_id = :docId LIMIT 1
        """)
    /**
     * Returns false when the document has no task rows.
     */
    fun hasTaskByDocId(docId: String): Boolean
}
