/*
 * Turns the cursor's current row into an EmployeeDbEntity by copying the Code, Name and Barcode
 * columns. The cursor is never moved here, so the caller positions it and iterates.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToEmployeeDbEntityMapper : CursorToDataMapper<EmployeeDbEntity> {
    override fun map(cursor: Cursor): EmployeeDbEntity {
        return EmployeeDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
            barcode = cursor.getStringValue("Barcode")
        }
    }
}
