/*
 * Builds an InventSubjectLogDbEntity from the cursor's current row, copying coded references as
 * strings and turning the LogDate text into a numeric creation time.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getIntValue
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue
import com.galnodex.datamobile.inventory.extensions.toDateOrNull

class CursorToInventSubjectLogDbEntityMapper : CursorToDataMapper<InventSubjectLogDbEntity> {

    override fun map(cursor: Cursor): InventSubjectLogDbEntity {
        val dateString = cursor.getStringValue("LogDate")
        val date = dateString.toDateOrNull("yyyy-MM-dd HH:mm:ss")
        // When parsing yields null, createdAt becomes 0 instead of the mapping failing.
        val time = date?.time ?: 0L
        return InventSubjectLogDbEntity().apply {
            // id and docId both come from the integer ID column, so ID 42 gives "42" in each.
            id = cursor.getIntValue("ID").toString()
            docId = cursor.getIntValue("ID").toString()
            subjectId = cursor.getStringValue("Art_Code")
            barcode = cursor.getStringValue("Barcode")
            // rfid and updatedAt are not read from the cursor and are set to null explicitly.
            rfid = null
            // The Left_Code column supplies writeOffId.
            writeOffId = cursor.getStringValue("Left_Code")
            ownerId = cursor.getStringValue("Owner_Code")
            placeId = cursor.getStringValue("Place_Code")
            employeeId = cursor.getStringValue("Employee_Code")
            userId = cursor.getStringValue("User_Code")
            comment = cursor.getStringValue("Comment")
            qty = cursor.getIntValue("Qty")
            createdAt = time
            updatedAt = null
        }
    }
}
