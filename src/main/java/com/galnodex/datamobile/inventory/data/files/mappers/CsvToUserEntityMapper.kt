package com.galnodex.datamobile.inventory.data.files.mappers

import com.galnodex.datamobile.inventory.data.models.User

/**
 * User line: id;barcode;password;name;isAdmin, the column order of the old app's user file
 * (code;login;password;name;admin), the login being what is scanned to sign in.
 */
class CsvToUserEntityMapper : CsvToEntityMapper<User> {
    override fun map(fields: List<String>): User = User(
        id = fields.idColumn(0),
        barcode = fields.column(1),
        password = fields.optColumn(2),
        name = fields.column(3),
        isAdmin = fields.boolColumn(4),
    )
}
