package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

/**
 * Told of the progress of the migration from the old inventory app, table by table.
 */
interface MigrationListener {

    /** The tables of the old app's database that are carried over. */
    enum class SqlTable {
        EPC_TAGS,
        PRICES,
        REFERENCE_OWNERS,
        REFERENCE_PLACES,
        REFERENCE_WAREHOUSES,
    }

    fun onTableProgressChanged(sqlTable: SqlTable, qtyLoaded: Int)
}
