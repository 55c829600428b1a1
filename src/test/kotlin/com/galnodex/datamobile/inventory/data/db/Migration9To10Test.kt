/*
 * Checks Migration9To10 on a hand-built version-9 database that holds the three invent_article
 * tables. openDb creates them in memory. The test inserts one document, two log rows and one task
 * row, runs the migration directly, then reads the tables back. It expects the rows to be kept, a
 * row_id column numbered from 1, and an index named index_invent_article_log_id.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Migration9To10Test {

    private fun openDb(): SupportSQLiteDatabase {
        // name(null) makes the helper open an in-memory database, so each call starts empty and
        // leaves no file behind.
        val config = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(9) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE invent_article_doc (id TEXT NOT NULL PRIMARY KEY)")
                    db.execSQL(
                        "CREATE TABLE invent_article_log (id TEXT NOT NULL PRIMARY KEY, invent_article_doc_id TEXT NOT NULL, " +
                            "article_id TEXT NOT NULL, barcode TEXT, rfid TEXT, write_off_id TEXT, user_id TEXT NOT NULL, " +
                            "comment TEXT, qty TEXT, source INTEGER NOT NULL, created_at INTEGER, updated_at INTEGER)"
                    )
                    db.execSQL(
                        "CREATE TABLE invent_article_task (invent_article_doc_id TEXT NOT NULL, article_id TEXT NOT NULL, " +
                            "qty TEXT, created_at INTEGER, updated_at INTEGER, PRIMARY KEY(invent_article_doc_id, article_id))"
                    )
                }

                // The database is always new here, so only onCreate runs and onUpgrade has nothing
                // to do.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        // Reading writableDatabase is what opens the database and runs onCreate.
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    @Test
    fun keepsLogAndTaskRowsAndNumbersThemAnew() {
        val db = openDb()
        db.execSQL("INSERT INTO invent_article_doc VALUES ('d1')")
        // The two log rows differ in qty and source, so the checks below can tell them apart after
        // the migration.
        db.execSQL("INSERT INTO invent_article_log (id, invent_article_doc_id, article_id, user_id, qty, source) VALUES ('l1', 'd1', 'a1', 'u1', '2', 0)")
        db.execSQL("INSERT INTO invent_article_log (id, invent_article_doc_id, article_id, user_id, qty, source) VALUES ('l2', 'd1', 'a2', 'u1', '5', 1)")
        db.execSQL("INSERT INTO invent_article_task (invent_article_doc_id, article_id, qty) VALUES ('d1', 'a1', '3')")

        Migration9To10().migrate(db)

        // Ordered by row_id, l1 is expected first with row_id 1 and l2 second with row_id 2, the
        // order in which they were inserted; l2 also keeps source 1.
        db.query("SELECT row_id, id, qty, source FROM invent_article_log ORDER BY row_id").use { c ->
            assertEquals(2, c.count)
            c.moveToFirst()
            assertEquals(1, c.getInt(0)); assertEquals("l1", c.getString(1)); assertEquals("2", c.getString(2))
            c.moveToNext()
            assertEquals(2, c.getInt(0)); assertEquals("l2", c.getString(1)); assertEquals(1, c.getInt(3))
        }
        db.query("SELECT row_id, article_id, qty FROM invent_article_task").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // The task row keeps its article and qty; its row_id is selected but not checked.
            assertEquals("a1", c.getString(1)); assertEquals("3", c.getString(2))
        }
        db.query("SELECT name FROM sqlite_master WHERE type = 'index' AND name = 'index_invent_article_log_id'").use { c ->
            assertEquals(1, c.count)
        }
    }
}
