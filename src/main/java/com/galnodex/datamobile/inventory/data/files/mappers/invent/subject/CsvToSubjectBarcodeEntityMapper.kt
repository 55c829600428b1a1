/*
 * Builds a subject barcode link from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

/**
 * Subject barcode line: subjectId;value
 */
class CsvToSubjectBarcodeEntityMapper : CsvToEntityMapper<SubjectBarcode> {
    /**
     * Both columns go through idColumn, so a missing or blank subject id or value throws and the
     * line is rejected.
     */
    override fun map(fields: List<String>): SubjectBarcode = SubjectBarcode(
        subjectId = fields.idColumn(0),
        value = fields.idColumn(1),
    )
}
