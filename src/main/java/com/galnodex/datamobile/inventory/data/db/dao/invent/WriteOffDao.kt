/*
 * Keeps write-off rows, each an id and a name, through Room, listing them by name. updateOrInsert
 * renames an existing row or inserts the entity when none has the id, in one transaction.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galnodex.datamobile.inventory.data.db.consts.invent.DbWriteOffConst
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

@Dao
interface WriteOffDao {

    /**
     * Get all list items.
     */
    @Query("SELECT * FROM ${DbWriteOffConst.TABLE} ORDER BY ${DbWriteOffConst.NAME}")
    fun getList(): List<WriteOffDbEntity>

    /**
     * Get entity by id.
     */
    @Query(
        """
        SELECT *
        FROM ${DbWriteOffConst.TABLE}
        WHERE ${DbWriteOffConst.ID} = :id
    """
    )
    /**
     * Null when no write-off has this id.
     */
    fun getById(id: String): WriteOffDbEntity?

    /**
     * Delete list items by id.
     */
    @Query("DELETE FROM ${DbWriteOffConst.TABLE} WHERE ${DbWriteOffConst.ID} = :id")
    fun delete(id: String)

    /**
     * Delete all list items.
     */
    @Query("DELETE FROM ${DbWriteOffConst.TABLE} WHERE 1=1")
    fun deleteAll()

    /**
     * Insert entity. If conflict - replace.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WriteOffDbEntity): Long

    /**
     * Update entity.
     */
    @Query(
        """
        UPDATE ${DbWriteOffConst.TABLE} SET 
        ${DbWriteOffConst.NAME} = :name
        WHERE ${DbWriteOffConst.ID} = :id;
        """
    )
    /**
     * Only the name is changed; the return value is the number of rows matched, 0 when the id is
     * absent.
     */
    fun update(id: String, name: String): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: WriteOffDbEntity) {
        // Trying update first leaves an existing row in place; the REPLACE insert runs only when 0
        // rows matched.
        if (update(id = entity.id, name = entity.name) == 0) {
            insert(entity)
        }
    }
}
