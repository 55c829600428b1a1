/*
 * Builds a warehouse from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.article

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

/**
 * Warehouse line: id;name;barcode
 */
class CsvToWarehouseEntityMapper : CsvToEntityMapper<Warehouse> {
    /**
     * Only the id must be present and non-blank; an empty or missing name or barcode is stored as
     * null, so the line "7;Main" gives a warehouse with a null barcode.
     */
    override fun map(fields: List<String>): Warehouse = Warehouse(
        id = fields.idColumn(0),
        name = fields.optColumn(1),
        barcode = fields.optColumn(2),
    )
}
