/*
 * Builds an owner from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner

/**
 * Owner line: id;barcode;name;organizationId;placeId - the old app's owner columns
 * (code;barcode;name) first, then the new links.
 */
class CsvToOwnerEntityMapper : CsvToEntityMapper<Owner> {
    /**
     * Barcode comes before name here, unlike in the warehouse and employee lines; a line with only
     * id;barcode;name leaves organizationId and placeId null.
     */
    override fun map(fields: List<String>): Owner = Owner(
        id = fields.idColumn(0),
        barcode = fields.optColumn(1),
        name = fields.optColumn(2),
        organizationId = fields.optColumn(3),
        placeId = fields.optColumn(4),
    )
}
