/*
 * Declares the Room queries for tag values tied to subjects in subject_rfid: lookups by subject or
 * by value, existence checks, a replacing insert, and the is_updated flag that marks rows until
 * resetUpdated clears it. Every method is a plain blocking call, not a suspend function or an
 * observable stream.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntityWithObject

/**
 * Data access for the subject_rfid table.
 */
@Dao
interface SubjectRfidDao {

    @Query("""
        SELECT * FROM subject_rfid
        """)
    /**
     * Every row, with no filter and no ORDER BY, so callers must not rely on order.
     */
    fun getList(): List<SubjectRfidDbEntity>

    @Query("""
        SELECT * FROM subject_rfid WHERE subject_id = :subjectId
        """)
    /**
     * All tag rows of one subject; a subject with none gives an empty list.
     */
    fun getListBySubjectId(subjectId: String): List<SubjectRfidDbEntity>

    @Query("""
        SELECT * FROM subject_rfid WHERE value = :value
        """)
    /**
     * Every row holding exactly this value, whatever its subject.
     */
    fun getListByValue(value: String): List<SubjectRfidDbEntity>

    /**
     * Rows changed on the device (is_updated), the ones unloaded back to the exchange.
     */
    @Query("""
        SELECT * FROM subject_rfid WHERE is_updated = 1
        """)
    fun getUpdatedList(): List<SubjectRfidDbEntity>

    @Query("""
        SELECT 1 FROM subject_rfid WHERE subject_id = :subjectId AND value = :value LIMIT 1
        """)
    /**
     * True only when this exact subject and value pair is stored; no matching row maps to false.
     */
    fun hasRfid(subjectId: String, value: String): Boolean

    /**
     * True when any row, of any owner, carries this value.
     */
    @Query("""
        SELECT 1 FROM subject_rfid WHERE value = :value LIMIT 1
        """)
    fun hasValue(value: String): Boolean

    /**
     * Returns the new rowid; a row clashing on a unique or primary key is deleted before this one
     * is written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubjectRfidDbEntity): Long

    @Query("""
        UPDATE subject_rfid SET is_updated = :isUpdated, updated_at = :updatedAt WHERE subject_id = :subjectId AND value = :value
        """)
    /**
     * Returns the number of rows matched, so 0 means the pair isn't stored and nothing was
     * written.
     */
    fun update(subjectId: String, value: String, isUpdated: Boolean, updatedAt: Long?): Int

    /**
     * Clears the is_updated mark, e.g. after the changed rows were unloaded.
     */
    @Query("""
        UPDATE subject_rfid SET is_updated = 0 WHERE is_updated = 1
        """)
    fun resetUpdated()

    @Query("""
        DELETE FROM subject_rfid WHERE subject_id = :subjectId AND value = :value
        """)
    /**
     * A missing pair is not an error; nothing is deleted.
     */
    fun delete(subjectId: String, value: String)

    @Query("""
        DELETE FROM subject_rfid
        """)
    /**
     * Empties the whole table, flagged rows included.
     */
    fun deleteAll()

    /**
     * Rows with this value, each with its subject.
     */
    @Transaction
    @Query("""
        SELECT * FROM subject_rfid WHERE value = :value
        """)
    /**
     * A subject id with no matching subject row leaves that item's subject null.
     */
    fun getListWithObjectByValue(value: String): List<SubjectRfidDbEntityWithObject>
}
