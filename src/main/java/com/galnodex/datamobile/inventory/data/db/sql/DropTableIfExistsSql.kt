package com.galnodex.datamobile.inventory.data.db.sql

/**
 * DROP TABLE IF EXISTS for one table. The name is quoted with backticks, so it is taken as written.
 */
class DropTableIfExistsSql(private val tableName: String) : Query {
    override val query: String
        get() = "DROP TABLE IF EXISTS `$tableName`"
}
