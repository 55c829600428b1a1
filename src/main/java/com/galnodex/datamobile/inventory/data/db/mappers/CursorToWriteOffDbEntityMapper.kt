/*
 * Creates a WriteOffDbEntity from only the Code and Name columns of the cursor's current row,
 * leaving the cursor position unchanged.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToWriteOffDbEntityMapper : CursorToDataMapper<WriteOffDbEntity> {
    override fun map(cursor: Cursor): WriteOffDbEntity {
        return WriteOffDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
        }
    }
}
