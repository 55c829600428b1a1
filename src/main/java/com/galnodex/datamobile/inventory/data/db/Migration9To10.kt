/*
 * Upgrades the Room database from schema 9 to 10 by rebuilding the invent_article_log and
 * invent_article_task tables so that each gets a row_id INTEGER PRIMARY KEY AUTOINCREMENT column.
 * For each table, migrate runs the same five steps in a fixed order: create a _temp table with the
 * new layout, copy the old rows into it, drop the old table, rename the _temp table to the old
 * name, and recreate the indexes. The log table is fully rebuilt before the task table starts.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Пересоздаёт таблицы invent_article_log и invent_article_task через временные таблицы
 * с автоинкрементным row_id, перенося данные и заново создавая индексы */
class Migration9To10 : Migration(9, 10) {
    /**
     * The copy must run before the drop or the rows are lost. The rename works only once the old
     * name is free. Indexes come last because DROP TABLE removes a table's indexes, so they must
     * be built again on the renamed table.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        createInventArticleLogTemporaryTable(db)
        insertDataFromInventArticleLogToTemporaryTable(db)
        dropInventArticleLogTable(db)
        renameInventArticleLogTemporaryTableToUsual(db)
        createInventArticleLogIndexes(db)

        createInventArticleTaskTemporaryTable(db)
        insertDataFromInventArticleTaskToTemporaryTable(db)
        dropInventArticleTaskTable(db)
        renameInventArticleTaskTemporaryTableToUsual(db)
        createInventArticleTaskIndexes(db)
    }

    private fun createInventArticleLogTemporaryTable(db: SupportSQLiteDatabase) {
        // row_id is a new surrogate key, while the old id stays a plain NOT NULL text column with
        // its own unique index. Deleting an invent_article_doc row cascades to its log rows
        // through the foreign key.
        val sql = """
            CREATE TABLE IF NOT EXISTS invent_article_log_temp
            (
                row_id INTEGER PRIMARY KEY AUTOINCREMENT,
                id TEXT NOT NULL,
                invent_article_doc_id TEXT NOT NULL,
                article_id TEXT NOT NULL,
                barcode TEXT,
                rfid TEXT,
                write_off_id TEXT,
                user_id TEXT NOT NULL,
                comment TEXT,
                qty TEXT,
                source INTEGER NOT NULL,
                created_at INTEGER,
                updated_at INTEGER,
                FOREIGN KEY(invent_article_doc_id) REFERENCES invent_article_doc(id) ON UPDATE NO ACTION ON DELETE CASCADE
            )
        """
        db.execSQL(sql.trimIndent())
    }

    /**
     * row_id is left out of both column lists, so AUTOINCREMENT numbers the copied rows afresh.
     * For example, three old rows get row_id 1, 2 and 3 in the order SELECT returns them.
     */
    private fun insertDataFromInventArticleLogToTemporaryTable(db: SupportSQLiteDatabase) {
        val sql = """
            INSERT INTO
                invent_article_log_temp
                (id,invent_article_doc_id,article_id,barcode,rfid,write_off_id,user_id,comment,qty,source,created_at,updated_at)
            SELECT
                id,invent_article_doc_id,article_id,barcode,rfid,write_off_id,user_id,comment,qty,source,created_at,updated_at
            FROM
                invent_article_log
        """
        db.execSQL(sql.trimIndent())
    }

    private fun dropInventArticleLogTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS invent_article_log")
    }

    private fun renameInventArticleLogTemporaryTableToUsual(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE invent_article_log_temp RENAME TO invent_article_log"
        )
    }

    /**
     * These index names follow Room's index_<table>_<column> pattern.
     */
    private fun createInventArticleLogIndexes(db: SupportSQLiteDatabase) {
        // If two copied log rows share an id, this statement fails and the migration throws.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_invent_article_log_id ON invent_article_log (id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_log_invent_article_doc_id ON invent_article_log (invent_article_doc_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_log_article_id ON invent_article_log (article_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_log_barcode ON invent_article_log (barcode)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_log_rfid ON invent_article_log (rfid)")
    }

    /**
     * This is the same rebuild as the log table, but task rows have no id column of their own, so
     * row_id becomes their only key.
     */
    private fun createInventArticleTaskTemporaryTable(db: SupportSQLiteDatabase) {
        val sql = """
            CREATE TABLE IF NOT EXISTS invent_article_task_temp
            (
                row_id INTEGER PRIMARY KEY AUTOINCREMENT,
                invent_article_doc_id TEXT NOT NULL,
                article_id TEXT NOT NULL,
                qty TEXT,
                created_at INTEGER,
                updated_at INTEGER,
                FOREIGN KEY(invent_article_doc_id) REFERENCES invent_article_doc(id) ON UPDATE NO ACTION ON DELETE CASCADE
            )
        """
        db.execSQL(sql.trimIndent())
    }

    /**
     * As with the log copy, row_id is omitted and renumbered from 1. Only the doc id, article id,
     * quantity and timestamps are carried over.
     */
    private fun insertDataFromInventArticleTaskToTemporaryTable(db: SupportSQLiteDatabase) {
        val sql = """
            INSERT INTO
                invent_article_task_temp
                (invent_article_doc_id,article_id,qty,created_at,updated_at)
            SELECT
                invent_article_doc_id,article_id,qty,created_at,updated_at
            FROM
                invent_article_task
        """
        db.execSQL(sql.trimIndent())
    }

    private fun dropInventArticleTaskTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS invent_article_task")
    }

    private fun renameInventArticleTaskTemporaryTableToUsual(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE invent_article_task_temp RENAME TO invent_article_task"
        )
    }

    private fun createInventArticleTaskIndexes(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_invent_article_task_row_id ON invent_article_task (row_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_task_invent_article_doc_id ON invent_article_task (invent_article_doc_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_invent_article_task_article_id ON invent_article_task (article_id)")
    }
}
