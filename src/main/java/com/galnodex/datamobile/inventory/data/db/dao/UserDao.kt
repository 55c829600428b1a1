/*
 * Reads and writes user rows through Room, keyed by the string id. updateOrInsert upserts: it runs
 * update first and falls back to a REPLACE insert when no row matched, inside one transaction.
 */
package com.galnodex.datamobile.inventory.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galnodex.datamobile.inventory.data.db.consts.DbUserConst
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity

@Dao
interface UserDao {

    /**
     * Get all list items.
     */
    @Query("SELECT * FROM ${DbUserConst.TABLE} ORDER BY ${DbUserConst.NAME}")
    fun getList(): List<UserDbEntity>

    /**
     * Get entities by id.
     */
    @Query(
        """
        SELECT *
        FROM ${DbUserConst.TABLE}
        WHERE ${DbUserConst.ID} = :id
    """
    )
    /**
     * Returns a list, so an empty list means no user with that id, and duplicates would all come
     * back.
     */
    fun getById(id: String): List<UserDbEntity>

    /**
     * Get entity by barcode.
     */
    @Query(
        """
        SELECT *
        FROM ${DbUserConst.TABLE}
        WHERE ${DbUserConst.BARCODE} = :barcode
    """
    )
    /**
     * Null when no user has the barcode; with several matches Room yields only the first row.
     */
    fun getByBarcode(barcode: String): UserDbEntity?

    /**
     * Delete list items by id.
     */
    @Query("DELETE FROM ${DbUserConst.TABLE} WHERE ${DbUserConst.ID} = :id")
    fun delete(id: String)

    /**
     * Delete all list items.
     */
    @Query("DELETE FROM ${DbUserConst.TABLE} WHERE 1 = 1")
    fun deleteAll()

    /**
     * Insert entity. If conflict - replace.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: UserDbEntity): Long

    /**
     * Update entity.
     */
    @Query(
        """
        UPDATE ${DbUserConst.TABLE} SET 
        ${DbUserConst.NAME} = :name,
        ${DbUserConst.BARCODE} = :barcode,
        ${DbUserConst.PASSWORD} = :password,
        ${DbUserConst.IS_ADMIN} = :isAdmin
        WHERE ${DbUserConst.ID} = :id
        """
    )
    /**
     * Rewrites all four fields; a null password clears the stored one. Returns how many rows
     * changed.
     */
    fun update(
        id: String,
        name: String,
        barcode: String,
        password: String?,
        isAdmin: Boolean
    ): Int

    /**
     * Update/Insert entity.
     */
    @Transaction
    fun updateOrInsert(entity: UserDbEntity) {
        // A result of 0 means no row has this id, so the entity is inserted; 1 means the existing
        // row was rewritten in place.
        if (update(
                id = entity.id,
                name = entity.name,
                barcode = entity.barcode,
                password = entity.password,
                isAdmin = entity.isAdmin
            ) == 0
        ) {
            insert(entity)
        }
    }
}
