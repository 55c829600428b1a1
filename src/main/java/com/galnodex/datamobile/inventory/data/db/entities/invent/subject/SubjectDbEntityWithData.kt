/*
 * Subject row extended with four embedded related records, each read from columns with its own
 * prefix; for example, the place code comes from place_id and the organization name from
 * organization_name.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.Embedded
import androidx.room.Entity

/**
 * Класс сущности ссылки на субъекта с данными.
 */

@Entity(
    tableName = "Subject",
)
class SubjectDbEntityWithData: SubjectDbEntity() {
    @Embedded(prefix = "organization_")
    var organization: OrganizationDbEntity? = null

    @Embedded(prefix = "owner_")
    var owner: OwnerDbEntity? = null

    @Embedded(prefix = "place_")
    var place: PlaceDbEntity? = null

    @Embedded(prefix = "employee_")
    var employee: EmployeeDbEntity? = null
}
