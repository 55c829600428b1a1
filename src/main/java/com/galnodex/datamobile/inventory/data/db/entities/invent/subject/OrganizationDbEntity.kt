/*
 * Room table Organization keyed by an integer _id, with the string code id that Place rows
 * reference through their organizationId foreign key.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

@Entity(tableName = "Organization")
class OrganizationDbEntity: DbEntity() {
    @PrimaryKey
    @ColumnInfo(name = "_id", index = true)
    var rowId: Long? = null

    @ColumnInfo(name = "id")
    lateinit var id: String

    @ColumnInfo(name = "name")
    var name: String? = null
}
