/*
 * Adds nullable organization, owner and place records to the inherited document fields, beside the
 * matching id fields.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

class InventSubjectDocDbEntityWithData: InventSubjectDocDbEntity() {
    var organization: OrganizationDbEntity? = null

    var owner: OwnerDbEntity? = null

    var place: PlaceDbEntity? = null
}
