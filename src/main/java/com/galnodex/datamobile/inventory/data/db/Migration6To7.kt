package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add inventory_number column to subject table
        addInventoryNumberColumnToSubject(db)
    }

    /**
     * No default is given, so existing subjects read NULL, not an empty string.
     */
    private fun addInventoryNumberColumnToSubject(database: SupportSQLiteDatabase) {
        // Add inventory_number column to subject table (nullable)
        database.execSQL("ALTER TABLE subject ADD COLUMN inventory_number TEXT")
    }
}
