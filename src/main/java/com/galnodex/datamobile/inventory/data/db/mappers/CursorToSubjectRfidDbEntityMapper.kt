/*
 * Builds an RFID link for the subject in column artId, taking the RFID value from the column named
 * barcode; rowId stays null and isUpdated stays false.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToSubjectRfidDbEntityMapper : CursorToDataMapper<SubjectRfidDbEntity> {

    override fun map(cursor: Cursor): SubjectRfidDbEntity {
        return SubjectRfidDbEntity().apply {
            subjectId = cursor.getStringValue("artId")
            value = cursor.getStringValue("barcode")
        }
    }
}
