/*
 * Moves the schema from version 2 to 3 by creating the article and warehouse tables and the
 * article inventory document, task and log tables, then adding an is_updated flag to subject_rfid.
 * Each new table has an autoincrement row_id as its primary key plus a text id that other tables
 * reference. The CREATE statements use IF NOT EXISTS, but the ALTER TABLE step has no such guard.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    /**
     * invent_article_doc is created before the log and task tables whose foreign keys name its id
     * column.
     */
    override fun migrate(db: SupportSQLiteDatabase) {

        // article
        createArticleTable(db)

        // article_barcode
        createArticleBarcodeTable(db)

        // article_rfid
        createArticleRfidTable(db)

        // invent_article_doc
        createInventArticleDocTable(db)

        // invent_article_log
        createInventArticleLogTable(db)

        // invent_article_task
        createInventArticleTaskTable(db)

        // warehouse
        createWarehouseTable(db)


        // Add is_updated for subject_rfid
        addIsUpdatedColumnToSubjectRfidTable(db)
    }

    /**
     * The unique index keeps each text id to one row, independent of the generated row_id.
     * is_allow_qty is a required integer flag.
     */
    private fun createArticleTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS article (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    id TEXT NOT NULL,
    name TEXT,
    comment TEXT,
    is_allow_qty INTEGER NOT NULL,
    created_at INTEGER,
    updated_at INTEGER
)"""
        )

        // Create unique index
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS index_article_id ON article (id)""")
    }

    /**
     * Barcodes link to an article through its text id, not its row_id.
     */
    private fun createArticleBarcodeTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS article_barcode (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    article_id TEXT NOT NULL,
    value TEXT NOT NULL,
    created_at INTEGER,
    updated_at INTEGER
)                            """.trimIndent()
        )

        // Create indexes
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_article_barcode_article_id ON article_barcode (article_id)""")
        // The value index serves lookups by barcode alone. The composite unique index blocks
        // duplicates within one article: articles A and B may both hold barcode X, but A cannot
        // hold X twice.
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_article_barcode_value ON article_barcode (value)""")
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_article_barcode_article_id_value` ON `article_barcode` (`article_id`, `value`)""")
    }

    /**
     * Same shape as article_barcode but with no unique index, so one article may hold the same
     * RFID value in several rows.
     */
    private fun createArticleRfidTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS article_rfid (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    article_id TEXT NOT NULL,
    value TEXT NOT NULL,
    created_at INTEGER,
    updated_at INTEGER
)"""
        )

        // Create indexes
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_article_rfid_article_id ON article_rfid (article_id)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_article_rfid_value ON article_rfid (value)""")
    }

    /**
     * number is indexed but not unique, so two documents may share a number. warehouse_id is a
     * nullable text column with no foreign key.
     */
    private fun createInventArticleDocTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS invent_article_doc (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    id TEXT NOT NULL,
    number TEXT NOT NULL,
    comment TEXT,
    warehouse_id TEXT,
    status INTEGER NOT NULL,
    filter_view_mode INTEGER NOT NULL,
    filter INTEGER NOT NULL,
    is_allow_manual_input_qty INTEGER NOT NULL,
    created_at INTEGER,
    updated_at INTEGER
)"""
        )

        // Create indexes
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS index_invent_article_doc_id ON invent_article_doc (id)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_invent_article_doc_number ON invent_article_doc (number)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_invent_article_doc_warehouse_id ON invent_article_doc (warehouse_id)""")
    }

    /**
     * Each row ties user_id and article_id to a document, with optional barcode, rfid,
     * write_off_id and qty. ON DELETE CASCADE removes a document's log rows along with it.
     */
    private fun createInventArticleLogTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS invent_article_log (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    id TEXT NOT NULL,
    invent_article_doc_id TEXT NOT NULL,
    article_id TEXT NOT NULL,
    barcode TEXT,
    rfid TEXT,
    write_off_id TEXT,
    user_id TEXT NOT NULL,
    comment TEXT,
    qty INTEGER,
    created_at INTEGER,
    updated_at INTEGER,
    FOREIGN KEY(invent_article_doc_id) REFERENCES invent_article_doc(id) ON UPDATE NO ACTION ON DELETE CASCADE
)"""
        )

        // Create indexes
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_article_log_id` ON `invent_article_log` (`id`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_invent_article_log_invent_article_doc_id` ON `invent_article_log` (`invent_article_doc_id`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_invent_article_log_article_id` ON `invent_article_log` (`article_id`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_invent_article_log_barcode` ON `invent_article_log` (`barcode`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_invent_article_log_rfid` ON `invent_article_log` (`rfid`)""")
    }

    /**
     * Holds article quantities per document, also removed with their document. No unique index
     * covers document and article together, so one article may appear in several task rows of the
     * same document.
     */
    private fun createInventArticleTaskTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS invent_article_task (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    invent_article_doc_id TEXT NOT NULL,
    article_id TEXT NOT NULL,
    qty INTEGER,
    created_at INTEGER,
    updated_at INTEGER,
    FOREIGN KEY(invent_article_doc_id) REFERENCES invent_article_doc(id) ON UPDATE NO ACTION ON DELETE CASCADE 
)"""
        )

        // Create indexes
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS index_invent_article_task_row_id ON invent_article_task (row_id)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_invent_article_task_invent_article_doc_id ON invent_article_task (invent_article_doc_id)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_invent_article_task_article_id ON invent_article_task (article_id)""")
    }


    /**
     * Warehouses are unique by text id. The optional barcode column is indexed for lookups but may
     * repeat.
     */
    private fun createWarehouseTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS warehouse (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    id TEXT NOT NULL,
    name TEXT,
    barcode TEXT,
    created_at INTEGER,
    updated_at INTEGER
)"""
        )

        // Create indexes
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS index_warehouse_id ON warehouse (id)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_warehouse_barcode ON warehouse (barcode)""")
    }

    private fun addIsUpdatedColumnToSubjectRfidTable(database: SupportSQLiteDatabase) {
        // The DEFAULT 0 is needed because SQLite only adds a NOT NULL column with a non-null
        // default. All existing rows receive 0.
        database.execSQL("""ALTER TABLE subject_rfid ADD COLUMN is_updated INTEGER DEFAULT 0 NOT NULL""")
    }

}
