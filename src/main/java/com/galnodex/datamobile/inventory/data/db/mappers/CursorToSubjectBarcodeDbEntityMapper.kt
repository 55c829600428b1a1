/*
 * Builds a barcode link from the cursor's artId and barcode columns, with rowId left null and
 * isUpdated false.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToSubjectBarcodeDbEntityMapper : CursorToDataMapper<SubjectBarcodeDbEntity> {

    override fun map(cursor: Cursor): SubjectBarcodeDbEntity {
        return SubjectBarcodeDbEntity().apply {
            // SubjectBarcode has a unique index on subjectId and value, so a repeated pair read
            // here cannot be stored as a second row.
            subjectId = cursor.getStringValue("artId")
            value = cursor.getStringValue("barcode")
        }
    }
}
