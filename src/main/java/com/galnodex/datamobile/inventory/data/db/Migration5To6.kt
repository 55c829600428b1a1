package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {
    /**
     * Runs no SQL: none of the tables that the later steps keep changes here, and Migration9To10
     * rebuilds invent_article_log and invent_article_task from their columns whatever their keys.
     * Room needs this step to chain a version-5 file to the current version; without it the file
     * fails to open.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
