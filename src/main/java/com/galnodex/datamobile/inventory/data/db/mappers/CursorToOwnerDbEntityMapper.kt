/*
 * Copies the Code, Name and Barcode columns of the cursor's current row into a new OwnerDbEntity
 * without moving the cursor; other fields keep the entity's defaults.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToOwnerDbEntityMapper : CursorToDataMapper<OwnerDbEntity> {
    override fun map(cursor: Cursor): OwnerDbEntity {
        return OwnerDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
            barcode = cursor.getStringValue("Barcode")
        }
    }
}
