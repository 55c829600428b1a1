package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    /**
     * This mirrors the is_updated column Migration2To3 gave subject_rfid, and existing rows read
     * 0.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add is_updated column to subject_barcode table
        addIsUpdatedColumnToSubjectBarcodeTable(db)

        // Add is_updated column to article_barcode table
        addIsUpdatedColumnToArticleBarcodeTable(db)

        // Add is_updated column to article_rfid table
        addIsUpdatedColumnToArticleRfidTable(db)
    }

    private fun addIsUpdatedColumnToSubjectBarcodeTable(database: SupportSQLiteDatabase) {
        // Add is_updated column to subject_barcode table (same as subject_rfid)
        database.execSQL("ALTER TABLE subject_barcode ADD COLUMN is_updated INTEGER DEFAULT 0 NOT NULL")
    }

    /**
     * article_barcode and article_rfid come from Migration2To3, which Room always runs before this
     * step.
     */
    private fun addIsUpdatedColumnToArticleBarcodeTable(database: SupportSQLiteDatabase) {
        // Add is_updated column to article_barcode table
        database.execSQL("ALTER TABLE article_barcode ADD COLUMN is_updated INTEGER DEFAULT 0 NOT NULL")
    }

    private fun addIsUpdatedColumnToArticleRfidTable(database: SupportSQLiteDatabase) {
        // Add is_updated column to article_rfid table
        database.execSQL("ALTER TABLE article_rfid ADD COLUMN is_updated INTEGER DEFAULT 0 NOT NULL")
    }
}
