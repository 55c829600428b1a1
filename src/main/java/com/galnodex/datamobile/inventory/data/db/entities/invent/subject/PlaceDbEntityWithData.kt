/*
 * Place row extended with its organization, whose fields are read from unprefixed columns such as
 * id and name.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.Embedded
import androidx.room.Entity

@Entity(
    tableName = "Place",
)
class PlaceDbEntityWithData : PlaceDbEntity() {
    @Embedded
    var organization: OrganizationDbEntity? = null
}
