package com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.galnodex.datamobile.inventory.data.db.DmInventoryOldDatabase
import com.galnodex.datamobile.inventory.data.file.ILocalStorageRepository
import com.galnodex.datamobile.inventory.helpers.SQLiteDB

/**
 * Where the old app (helpers/SQLiteDB) kept its database: dminventory.db in the app's databases
 * folder, at schema version SQLiteDB.DB_VERSION. Bases of older versions lack some tables
 * (Employees, Barcodes) and columns (Qty, AllowQty, Employee_Code); readers check for them.
 */
internal object OldDmInventoryDb {
    const val NAME = ILocalStorageRepository.DATABASE_FILE_NAME
    const val VERSION = SQLiteDB.DB_VERSION

    /** Opens the old base; activeDatabase() throws when it could not be opened. */
    fun open(context: Context): DmInventoryOldDatabase =
        DmInventoryOldDatabase(context, NAME, VERSION).apply { open() }

    fun tableExists(db: SQLiteDatabase, table: String): Boolean =
        db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }

    /** Rows of [table], 0 when the base has no such table. The name is one of the old app's. */
    fun countRows(db: SQLiteDatabase, table: String): Int {
        if (!tableExists(db, table)) return 0
        return db.rawQuery("SELECT COUNT(*) FROM $table", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }
}
