package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9 : Migration(8, 9) {
    /**
     * Every log row written before this version gets source 0 in both tables.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add source column to invent_subject_log table
        addSourceColumnToInventSubjectLog(db)

        // Add source column to invent_article_log table
        addSourceColumnToInventArticleLog(db)
    }

    private fun addSourceColumnToInventSubjectLog(db: SupportSQLiteDatabase) {
        // Add source column with default value 0 for existing records
        db.execSQL("ALTER TABLE invent_subject_log ADD COLUMN source INTEGER DEFAULT 0 NOT NULL")
    }

    /**
     * NOT NULL with DEFAULT 0 keeps this valid for existing rows, same as the subject log.
     */
    private fun addSourceColumnToInventArticleLog(db: SupportSQLiteDatabase) {
        // Add source column with default value 0 for existing records
        db.execSQL("ALTER TABLE invent_article_log ADD COLUMN source INTEGER DEFAULT 0 NOT NULL")
    }
}
