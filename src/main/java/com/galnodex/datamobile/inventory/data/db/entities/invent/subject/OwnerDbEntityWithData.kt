/*
 * Reads Owner rows with an embedded organization, whose columns are unprefixed, and an embedded
 * place, whose columns carry the prefix place_.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.Embedded
import androidx.room.Entity

@Entity(
    tableName = "Owner",
)
class OwnerDbEntityWithData: OwnerDbEntity() {
    @Embedded
    var organization: OrganizationDbEntity? = null

    @Embedded(prefix = "place_")
    var place: PlaceDbEntity? = null
}
