/*
 * Declares blocking queries over subject_barcode rows: reads of every row, by subject_id, by value
 * or by the is_updated mark; existence checks; insert with replace; and writes that find a row by
 * its subject_id and value pair. Each read returns a list, which is empty when nothing matches.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

/**
 * Data access for the subject_barcode table.
 */
@Dao
interface SubjectBarcodeDao {

    @Query("""
        SELECT * FROM subject_barcode
        """)
    fun getList(): List<SubjectBarcodeDbEntity>

    @Query("""
        SELECT * FROM subject_barcode WHERE subject_id = :subjectId
        """)
    fun getListBySubjectId(subjectId: String): List<SubjectBarcodeDbEntity>

    @Query("""
        SELECT * FROM subject_barcode WHERE value = :value
        """)
    fun getListByValue(value: String): List<SubjectBarcodeDbEntity>

    /**
     * Rows changed on the device (is_updated), the ones unloaded back to the exchange.
     */
    @Query("""
        SELECT * FROM subject_barcode WHERE is_updated = 1
        """)
    fun getUpdatedList(): List<SubjectBarcodeDbEntity>

    @Query("""
        SELECT 1 FROM subject_barcode WHERE subject_id = :subjectId AND value = :value LIMIT 1
        """)
    /**
     * The query selects the constant 1 and stops at the first match, so the result is true when a
     * row has both values and false when none does.
     */
    fun hasBarcode(subjectId: String, value: String): Boolean

    /**
     * True when any row, of any owner, carries this value.
     */
    @Query("""
        SELECT 1 FROM subject_barcode WHERE value = :value LIMIT 1
        """)
    fun hasValue(value: String): Boolean

    /**
     * On a key conflict the old row is deleted and this one is written; the result is the rowid of
     * the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubjectBarcodeDbEntity): Long

    @Query("""
        UPDATE subject_barcode SET is_updated = :isUpdated, updated_at = :updatedAt WHERE subject_id = :subjectId AND value = :value
        """)
    /**
     * Sets the mark and timestamp on rows that match the pair and returns how many changed, which
     * is 0 when none match.
     */
    fun update(subjectId: String, value: String, isUpdated: Boolean, updatedAt: Long?): Int

    /**
     * Clears the is_updated mark, e.g. after the changed rows were unloaded.
     */
    @Query("""
        UPDATE subject_barcode SET is_updated = 0 WHERE is_updated = 1
        """)
    fun resetUpdated()

    @Query("""
        DELETE FROM subject_barcode WHERE subject_id = :subjectId AND value = :value
        """)
    fun delete(subjectId: String, value: String)

    @Query("""
        DELETE FROM subject_barcode
        """)
    /**
     * Removes every row, including rows still marked is_updated.
     */
    fun deleteAll()
}
