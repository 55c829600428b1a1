/*
 * Room access to the service log table offering only a write: insert replaces any conflicting row
 * and returns the new rowid.
 */
package com.galnodex.datamobile.inventory.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity

@Dao
interface ServiceLogDao {

    /**
     * Insert entity. If conflict - replace.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ServiceLogDbEntity): Long
}
