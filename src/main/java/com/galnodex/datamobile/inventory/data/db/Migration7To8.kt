/*
 * Moves the schema from version 7 to 8 by dropping 33 tables. Each statement is built from a table
 * name by DropTableIfExistsSql and run through execSQL. No rows are copied out first, so all data
 * in those tables is lost, and no other table is altered.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.galnodex.datamobile.inventory.data.db.sql.DropTableIfExistsSql

class Migration7To8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Delete all tables related to Toir functionality
        deleteAllToirTables(db)
    }

    /**
     * The names form a fixed list, so any table not named here survives the upgrade. Room runs
     * this only when moving a database from version 7, so a name added later never reaches files
     * already at version 8 or above. The drops run in the listed order, and an exception from any
     * one of them leaves migrate without running the rest.
     */
    private fun deleteAllToirTables(database: SupportSQLiteDatabase) {
        // Drop all Toir-related tables
        database.execSQL(DropTableIfExistsSql("checklist").query)
        database.execSQL(DropTableIfExistsSql("checklist_doc").query)
        database.execSQL(DropTableIfExistsSql("checklist_log").query)
        database.execSQL(DropTableIfExistsSql("checklist_step").query)
        database.execSQL(DropTableIfExistsSql("checklist_to_step").query)
        database.execSQL(DropTableIfExistsSql("class_measure").query)
        database.execSQL(DropTableIfExistsSql("defect_log").query)
        database.execSQL(DropTableIfExistsSql("defect_type").query)
        database.execSQL(DropTableIfExistsSql("material").query)
        database.execSQL(DropTableIfExistsSql("measure").query)
        database.execSQL(DropTableIfExistsSql("node").query)
        database.execSQL(DropTableIfExistsSql("node_attribute").query)
        database.execSQL(DropTableIfExistsSql("node_attribute_value").query)
        database.execSQL(DropTableIfExistsSql("node_barcode").query)
        database.execSQL(DropTableIfExistsSql("node_rfid").query)
        database.execSQL(DropTableIfExistsSql("operate_log").query)
        database.execSQL(DropTableIfExistsSql("repair_doc").query)
        database.execSQL(DropTableIfExistsSql("repair_doc_to_checklist_doc").query)
        database.execSQL(DropTableIfExistsSql("repair_log").query)
        database.execSQL(DropTableIfExistsSql("repair_material_log").query)
        database.execSQL(DropTableIfExistsSql("repair_material_value").query)
        database.execSQL(DropTableIfExistsSql("repair_task").query)
        database.execSQL(DropTableIfExistsSql("repair_to_user_group").query)
        database.execSQL(DropTableIfExistsSql("repair_type").query)
        database.execSQL(DropTableIfExistsSql("repair_type_to_checklist").query)
        database.execSQL(DropTableIfExistsSql("unit").query)
        database.execSQL(DropTableIfExistsSql("unit_attribute").query)
        database.execSQL(DropTableIfExistsSql("unit_attribute_value").query)
        database.execSQL(DropTableIfExistsSql("unit_barcode").query)
        database.execSQL(DropTableIfExistsSql("unit_group").query)
        database.execSQL(DropTableIfExistsSql("unit_rfid").query)
        database.execSQL(DropTableIfExistsSql("user_group").query)
        database.execSQL(DropTableIfExistsSql("user_to_user_group").query)
    }
}
