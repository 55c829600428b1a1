/*
 * Builds a subject from the fields of one exchange line, with its links to organization, owner,
 * place and employee given as ids.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.boolColumn
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/**
 * Subject line: id;name;inventoryNumber;comment;organizationId;ownerId;placeId;employeeId;isAllowQty
 */
class CsvToSubjectEntityMapper : CsvToEntityMapper<Subject> {
    /**
     * Only the id is required; every other text column, the four link ids included, becomes null
     * when empty or missing, so "S1;Chair" gives a subject named Chair with isAllowQty false.
     */
    override fun map(fields: List<String>): Subject = Subject(
        id = fields.idColumn(0),
        name = fields.optColumn(1),
        inventoryNumber = fields.optColumn(2),
        comment = fields.optColumn(3),
        organizationId = fields.optColumn(4),
        ownerId = fields.optColumn(5),
        placeId = fields.optColumn(6),
        employeeId = fields.optColumn(7),
        isAllowQty = fields.boolColumn(8),
    )
}
