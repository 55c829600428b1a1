package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

/**
 * Told of the progress of the migration from the old inventory app, table by table.
 */
interface MigrationListener {

    /** The tables of the old app's database (dminventory.db) that are carried over. */
    enum class SqlTable {
        USERS,
        EMPLOYEES,
        OWNERS,
        PLACES,
        LEFTS,
        ARTS,
        BARCODES,
        LOGS,
    }

    fun onTableProgressChanged(sqlTable: SqlTable, qtyLoaded: Int)
}
