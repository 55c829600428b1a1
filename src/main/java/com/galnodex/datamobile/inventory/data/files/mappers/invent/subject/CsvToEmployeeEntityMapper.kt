/*
 * Builds an employee from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.subject

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee

/**
 * Employee line: id;name;barcode
 */
class CsvToEmployeeEntityMapper : CsvToEntityMapper<Employee> {
    /**
     * Only the id must be present and non-blank; an empty or missing name or barcode is stored as
     * null, so "E1;Ann" gives an employee with no barcode.
     */
    override fun map(fields: List<String>): Employee = Employee(
        id = fields.idColumn(0),
        name = fields.optColumn(1),
        barcode = fields.optColumn(2),
    )
}
