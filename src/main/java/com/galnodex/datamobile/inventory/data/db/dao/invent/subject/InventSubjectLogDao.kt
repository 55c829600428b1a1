/*
 * Room data access for the invent_subject_log table, where each row records one fact against a
 * subject document and is keyed by a string id. Writes go through insert, a transactional
 * updateOrInsert that tries the id-keyed update before inserting, and deletes scoped to one row, a
 * document, a subject, a source or the whole table. Several doc-scoped reads and deletes leave out
 * rows with source 1, while the subject lookups, quantity sum and existence checks count every
 * source. deleteLastLog and hasLastLog use the same filter, so hasLastLog tells whether
 * deleteLastLog has a row to remove.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

/**
 * Log rows (facts) of subject documents. Source 0 is Local, 1 is File (DocLogSourceConverter).
 */
@Dao
interface InventSubjectLogDao {

    /**
     * Uses Room's default ABORT strategy, so a constraint conflict makes the insert throw; returns
     * the SQLite row id of the new row.
     */
    @Insert
    fun insert(doc: InventSubjectLogDbEntity): Long

    /**
     * Update by id first; insert only when no row has that id, so an existing row keeps its row_id.
     */
    @Transaction
    fun updateOrInsert(doc: InventSubjectLogDbEntity) {
        // Room reports how many rows the update changed, and 0 means no row has this id, so only
        // then is the entity inserted. Both steps run in one transaction, so the update and the
        // insert commit together.
        if (update(
                id = doc.id,
                docId = doc.docId,
                subjectId = doc.subjectId,
                barcode = doc.barcode,
                rfid = doc.rfid,
                writeOffId = doc.writeOffId,
                ownerId = doc.ownerId,
                placeId = doc.placeId,
                employeeId = doc.employeeId,
                userId = doc.userId,
                comment = doc.comment,
                qty = doc.qty,
                source = doc.source,
                createdAt = doc.createdAt,
                updatedAt = doc.updatedAt,
            ) == 0
        ) {
            insert(doc)
        }
    }

    /**
     * Overwrites every column except id, created_at included, so passing a null createdAt clears
     * the stored creation time.
     */
    @Query(
        """
        UPDATE invent_subject_log SET
            invent_subject_doc_id = :docId,
            subject_id = :subjectId,
            barcode = :barcode,
            rfid = :rfid,
            write_off_id = :writeOffId,
            owner_id = :ownerId,
            place_id = :placeId,
            employee_id = :employeeId,
            user_id = :userId,
            comment = :comment,
            qty = :qty,
            source = :source,
            created_at = :createdAt,
            updated_at = :updatedAt
        WHERE id = :id
        """
    )
    fun update(
        id: String,
        docId: String,
        subjectId: String?,
        barcode: String?,
        rfid: String?,
        writeOffId: String?,
        ownerId: String?,
        placeId: String?,
        employeeId: String?,
        userId: String,
        comment: String?,
        qty: Int?,
        source: DocLogSource,
        createdAt: Long?,
        updatedAt: Long?,
    ): Int

    @Query("DELETE FROM invent_subject_log WHERE id = :id")
    fun delete(id: String)

    @Query("DELETE FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND source = 0")
    fun deleteAllWithLocalSourceByDocId(docId: String)

    @Query("DELETE FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND source = 1")
    fun deleteAllWithFileSourceByDocId(docId: String)

    /**
     * Rows for this subject with source 1 are kept, and rows with every other source are removed.
     */
    @Query("DELETE FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId AND source != 1")
    fun deleteByDocIdSubjectId(docId: String, subjectId: String)

    @Query("DELETE FROM invent_subject_log")
    fun deleteAll()

    /**
     * Removes at most one row, the newest row of the document by created_at that does not have
     * source 1. SQLite sorts NULL below every value, so in DESC order a row with a null created_at
     * is picked only when no dated row remains, and ties pick an arbitrary row. The subquery is
     * needed because SQLite's DELETE does not take ORDER BY or LIMIT by default.
     */
    @Query(
        """
        DELETE FROM invent_subject_log
        WHERE id IN (
            SELECT id FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND source != 1
            ORDER BY created_at DESC LIMIT 1
        )
        """
    )
    fun deleteLastLog(docId: String)

    @Transaction
    @Query("SELECT * FROM invent_subject_log")
    fun getList(): List<InventSubjectLogDbEntityWithData>

    /**
     * Skips rows with source 1, unlike getListBySubjectId and the has-checks below, which include
     * them.
     */
    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND source != 1")
    fun getListByDocId(docId: String): List<InventSubjectLogDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE owner_id = :ownerId")
    fun getListByOwnerId(ownerId: String): List<InventSubjectLogDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE place_id = :placeId")
    fun getListByPlaceId(placeId: String): List<InventSubjectLogDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId")
    fun getListBySubjectId(docId: String, subjectId: String): List<InventSubjectLogDbEntityWithData>

    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE id = :id")
    fun getById(id: String): InventSubjectLogDbEntityWithData?

    @Transaction
    @Query("SELECT * FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId LIMIT 1")
    fun getByDocIdSubjectId(docId: String, subjectId: String): InventSubjectLogDbEntityWithData?

    @Query("SELECT SUM(qty) FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId")
    fun getQtyBySubjectId(docId: String, subjectId: String): Int?

    @Query("SELECT 1 FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND subject_id = :subjectId LIMIT 1")
    fun hasInDocByDocIdSubjectId(docId: String, subjectId: String): Boolean

    /**
     * Returns false when no row matches, because Room maps an empty result to false for a Boolean
     * return.
     */
    @Query("SELECT 1 FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND rfid = :rfid LIMIT 1")
    fun hasInDocByRfid(docId: String, rfid: String): Boolean

    /**
     * Returns true exactly when deleteLastLog would find a row, since both queries use the same
     * document and source filter.
     */
    @Query("SELECT 1 FROM invent_subject_log WHERE invent_subject_doc_id = :docId AND source != 1 LIMIT 1")
    fun hasLastLog(docId: String): Boolean

    /**
     * The caller builds the full SQL and its arguments, and Room reads the first column of the
     * first row as the Boolean result.
     */
    @RawQuery
    fun hasInOtherDocs(query: SimpleSQLiteQuery): Boolean
}
