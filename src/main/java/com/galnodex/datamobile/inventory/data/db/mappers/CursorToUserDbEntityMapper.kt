/*
 * Maps the cursor's current row to a UserDbEntity. The Login column fills barcode, Password is
 * copied as read, and IsAdmin goes through getBooleanValue.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import android.database.Cursor
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getBooleanValue
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue

class CursorToUserDbEntityMapper : CursorToDataMapper<UserDbEntity> {

    override fun map(cursor: Cursor): UserDbEntity {
        return UserDbEntity().apply {
            id = cursor.getStringValue("Code")
            name = cursor.getStringValue("Name")
            barcode = cursor.getStringValue("Login")
            password = cursor.getStringValue("Password")
            isAdmin = cursor.getBooleanValue("IsAdmin")
        }
    }
}
