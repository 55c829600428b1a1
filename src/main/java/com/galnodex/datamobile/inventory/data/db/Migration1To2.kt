/*
 * Moves the Room schema from version 1 to 2. It first deletes duplicate subject_barcode rows,
 * keeping the lowest rowid for each subject_id and value pair. This must come first, or creating
 * the unique index on that pair would fail.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Remove duplicate subject_barcode records
        db.execSQL(
            """            DELETE FROM subject_barcode
WHERE rowid NOT IN
(
	SELECT MIN(rowid)
	FROM subject_barcode
	GROUP BY subject_barcode.subject_id, subject_barcode.value
)"""
        )

        // Add unique constraint to subject_barcode table
        db.execSQL(
            """            CREATE UNIQUE INDEX IF NOT EXISTS index_subject_barcode_subject_id_value
ON subject_barcode (subject_id, value)"""
        )
    }
}
