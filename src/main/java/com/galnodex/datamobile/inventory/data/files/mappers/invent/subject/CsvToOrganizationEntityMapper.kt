/*
 * Builds an organization from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization

/**
 * Organization line: id;name
 */
class CsvToOrganizationEntityMapper : CsvToEntityMapper<Organization> {
    /**
     * Only the id must be present and non-blank; a missing or empty name becomes null, so a
     * one-column line "O1" is still accepted.
     */
    override fun map(fields: List<String>): Organization = Organization(
        id = fields.idColumn(0),
        name = fields.optColumn(1),
    )
}
