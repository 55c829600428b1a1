/*
 * Copies Code, Name and Barcode from the cursor's current row into a new PlaceDbEntity. rowId and
 * organizationId keep their null defaults, so the result carries no organization link.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToPlaceDbEntityMapper : CursorToDataMapper<PlaceDbEntity> {
    override fun map(cursor: Cursor): PlaceDbEntity {
        return PlaceDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
            barcode = cursor.getStringValue("Barcode")
        }
    }
}
