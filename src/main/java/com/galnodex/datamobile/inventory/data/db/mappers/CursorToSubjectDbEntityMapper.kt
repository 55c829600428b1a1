/*
 * Maps the cursor's current row to a SubjectDbEntity. The subject code comes from Code, and the
 * owner, place and employee references come from the Owner_Code, Place_Code and Employee_Code
 * columns.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getBooleanValue
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToSubjectDbEntityMapper : CursorToDataMapper<SubjectDbEntity> {

    override fun map(cursor: Cursor): SubjectDbEntity {
        return SubjectDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
            comment = cursor.getStringValue("Comment")
            ownerId = cursor.getStringValue("Owner_Code")
            placeId = cursor.getStringValue("Place_Code")
            employeeId = cursor.getStringValue("Employee_Code")
            // The AllowQty flag is read through getBooleanValue rather than as text.
            isAllowQty = cursor.getBooleanValue("AllowQty")
        }
    }
}
