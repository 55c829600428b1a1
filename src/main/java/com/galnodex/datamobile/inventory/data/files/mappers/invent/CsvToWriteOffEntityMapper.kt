/*
 * Builds a write-off from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.column
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff

/**
 * Write-off line: id;name
 */
class CsvToWriteOffEntityMapper : CsvToEntityMapper<WriteOff> {
    /**
     * The id must be non-blank and the name column must exist, though it may be empty; a failure
     * in either throws.
     */
    override fun map(fields: List<String>): WriteOff = WriteOff(
        id = fields.idColumn(0),
        name = fields.column(1),
    )
}
