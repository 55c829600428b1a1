/*
 * Builds a place from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place

/**
 * Place line: id;barcode;name;organizationId - the old app's place columns
 * (code;barcode;name) first, then the organization.
 */
class CsvToPlaceEntityMapper : CsvToEntityMapper<Place> {
    /**
     * Barcode comes before name, as in the owner line; only the id is required, so "P1;;Hall"
     * gives a null barcode, name Hall and no organization.
     */
    override fun map(fields: List<String>): Place = Place(
        id = fields.idColumn(0),
        barcode = fields.optColumn(1),
        name = fields.optColumn(2),
        organizationId = fields.optColumn(3),
    )
}
