/*
 * Checks the app's Room database through DmInventDatabaseImpl. A new file comes up at version 10,
 * older version-5 and version-6 files migrate to 10 with their rows intact, and the DAOs write and
 * read reference books and documents, with deletes cascading from a document. Every DAO call goes
 * through onIo, which hands the block to one background thread and waits for it. The migration
 * tests first write toirinvent.db with a plain SQLite helper, using table SQL taken from the
 * generated SqlDb_Impl.java and cut back to version 6, and only then open it through
 * DmInventDatabaseImpl.
 */
package com.galnodex.datamobile.inventory.data.db

import android.app.Application
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.sources.SqlDb
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SqlDbTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A single thread runs all DAO calls, so they execute one after another in the order the test
     * submits them.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Stays null until a test builds it; tearDown uses a safe call, so a test that fails before
     * that point still cleans up.
     */
    private var database: DmInventDatabase? = null

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: (SqlDb) -> T): T {
        // The !! means onIo may only be called after the test has assigned database.
        val db = database!!.activeDatabase()
        // get() blocks the test thread until the block finishes and rethrows anything the block
        // threw, wrapped in an ExecutionException, so a failing query fails the test.
        return io.submit<T> { block(db) }.get()
    }

    @After
    fun tearDown() {
        database?.close()
        io.shutdown()
        // Deleting toirinvent.db matters for the migration tests, which create that file before
        // DmInventDatabaseImpl opens it; without it the next test would start with an old file.
        app.deleteDatabase("toirinvent.db")
    }

    @Test
    fun newDatabaseIsCreatedAtVersion10AndPassesValidation() {
        database = DmInventDatabaseImpl(app)
        // Reading the version forces the file to open, so its creation runs inside this call on
        // the io thread.
        val version = onIo { it.openHelper.writableDatabase.version }
        assertEquals(10, version)
        assertTrue(onIo { it.userDao().getList() }.isEmpty())
    }

    @Test
    fun version6DatabaseMigratesTo10AndKeepsItsRows() {
        createVersion6Database()
        database = DmInventDatabaseImpl(app)

        assertEquals(10, onIo { it.openHelper.writableDatabase.version })
        // createVersion6Database wrote s1 into the version-6 file, whose subject table has no
        // inventory_number column, so after migration the value is null.
        val subject = onIo { it.subjectDao().getById("s1") }!!
        assertEquals("Chair", subject.name)
        assertNull(subject.inventoryNumber)
        assertEquals("Room 1", subject.place?.name)
        val log = onIo { it.inventArticleLogDao().getById("l1") }!!
        // The version-6 log table has no source column; the migrated row is expected to read as
        // DocLogSource.Local, and its article relation still resolves to a1.
        assertEquals(DocLogSource.Local, log.source)
        assertEquals("a1", log.article?.id)
        // The d1 task row also survives the rebuild of invent_article_task.
        assertEquals(1, onIo { it.inventArticleTaskDao().getListByDocId("d1") }.size)
    }

    @Test
    fun version5DatabaseMigratesTo10AndKeepsItsRows() {
        // The tables and rows are the same as for version 6; only the stored version number
        // differs, so opening the file takes one more migration step.
        createVersion6Database(version = 5)
        database = DmInventDatabaseImpl(app)

        assertEquals(10, onIo { it.openHelper.writableDatabase.version })
        assertEquals("Room 1", onIo { it.subjectDao().getById("s1") }?.place?.name)
        assertEquals("a1", onIo { it.inventArticleLogDao().getById("l1") }?.article?.id)
    }

    @Test
    fun referenceBooksInsertAndReadBack() {
        database = DmInventDatabaseImpl(app)
        onIo { db ->
            db.userDao().updateOrInsert(UserDbEntity().apply { id = "u1"; name = "Admin"; barcode = "111"; isAdmin = true })
            // Both users share id u1, so this second updateOrInsert replaces the first: the name
            // becomes Admin 2 and isAdmin, not set this time, reads back false, and one row is
            // left in the table.
            db.userDao().updateOrInsert(UserDbEntity().apply { id = "u1"; name = "Admin 2"; barcode = "111" })
            db.writeOffDao().insert(WriteOffDbEntity().apply { id = "w1"; name = "Broken" })
            db.warehouseDao().insert(WarehouseDbEntity().apply { id = "wh1"; name = "Main"; barcode = "WH" })
            db.articleDao().insert(ArticleDbEntity().apply { id = "a1"; name = "Bolt"; isAllowQty = true })
            db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a1"; value = "4600" })
            db.organizationDao().insert(OrganizationDbEntity().apply { id = "o1"; name = "Org" })
            // Organization, place, owner, subject and RFID go in one after another, each pointing
            // to the one before, and the reads below follow these ids back up the chain.
            db.placeDao().insert(PlaceDbEntity().apply { id = "p1"; name = "Room"; barcode = "P1"; organizationId = "o1" })
            db.ownerDao().insert(OwnerDbEntity().apply { id = "ow1"; name = "Ivanov"; placeId = "p1" })
            db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table"; ownerId = "ow1"; placeId = "p1" })
            db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E200" })
        }

        val user = onIo { it.userDao().getByBarcode("111") }!!
        assertEquals("Admin 2", user.name)
        assertFalse(user.isAdmin)
        assertEquals(1, onIo { it.userDao().getList() }.size)
        assertEquals("Broken", onIo { it.writeOffDao().getById("w1") }?.name)
        assertEquals("Main", onIo { it.warehouseDao().getByBarcode("WH") }?.name)
        // The article is found through its barcode row 4600, not through a column of its own.
        assertEquals(listOf("a1"), onIo { it.articleDao().getListByBarcode("4600") }.map { it.id })
        assertTrue(onIo { it.articleBarcodeDao().hasBarcode("a1", "4600") })
        assertEquals("Org", onIo { it.placeDao().getByBarcode("P1") }?.organization?.name)
        assertEquals("Room", onIo { it.ownerDao().getById("ow1") }?.place?.name)
        // single() fails the test unless exactly one subject carries RFID E200; that subject's
        // owner and place are reached through ow1 and p1.
        val byRfid = onIo { it.subjectDao().getListByRfid("E200") }.single()
        assertEquals("Ivanov", byRfid.owner?.name)
        assertEquals("Room", byRfid.place?.name)
    }

    @Test
    fun documentsWithTasksAndLogsReadBackAndCascadeOnDelete() {
        database = DmInventDatabaseImpl(app)
        onIo { db ->
            db.articleDao().insert(ArticleDbEntity().apply { id = "a1"; name = "Bolt" })
            db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d1"; number = "1"; status = InventDocStatus.NEW })
            // The same document and article appear twice, so the second updateOrInsert overwrites
            // the first and the single task read later has qty 5.
            db.inventArticleTaskDao().updateOrInsert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a1"; qty = "2" })
            db.inventArticleTaskDao().updateOrInsert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a1"; qty = "5" })
            // qty is stored as text; getQtyByArticleId is expected to give it back as the float
            // 1.5.
            db.inventArticleLogDao().insert(InventArticleLogDbEntity().apply {
                id = "l1"; docId = "d1"; articleId = "a1"; userId = "u1"; qty = "1.5"; source = DocLogSource.Local
            })
            // The status is passed by its numeric id and is read back below as IN_WORK.
            db.inventArticleDocDao().updateStatus("d1", InventDocStatus.IN_WORK.id, 1L)

            db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table" })
            db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply { id = "sd1"; number = "7"; status = InventDocStatus.NEW })
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "sd1"; subjectId = "s1"; qty = 1 })
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "sl1"; docId = "sd1"; subjectId = "s1"; userId = "u1"; qty = 1; source = DocLogSource.File
            })
        }

        assertEquals(InventDocStatus.IN_WORK, onIo { it.inventArticleDocDao().getById("d1") }?.status)
        val task = onIo { it.inventArticleTaskDao().getListByDocId("d1") }.single()
        assertEquals("5", task.qty)
        assertEquals("Bolt", task.article?.name)
        assertEquals(1.5f, onIo { it.inventArticleLogDao().getQtyByArticleId("d1", "a1") })
        assertEquals(1, onIo { it.inventArticleDocDao().getListByStatuses(listOf(InventDocStatus.IN_WORK.id)) }.size)

        assertEquals("Table", onIo { it.inventSubjectTaskDao().getListByDocId("sd1") }.single().subject?.name)
        // File-sourced logs are left out of the document's own list.
        assertTrue(onIo { it.inventSubjectLogDao().getListByDocId("sd1") }.isEmpty())
        // The raw query supplies its columns by alias: log_qty is checked as logQty, and the
        // subject_item_ columns as the subject, whose name is Table.
        val detail = onIo {
            it.inventSubjectDocDetailDao().getItemBySubjectId(
                SimpleSQLiteQuery(
                    "SELECT l.invent_subject_doc_id AS doc_id, l.id AS log_id, l.subject_id AS subject_id, " +
                        "l.user_id AS user_id, l.qty AS log_qty, s.id AS subject_item_id, s.name AS subject_item_name, " +
                        "s.is_allow_qty AS subject_item_is_allow_qty FROM invent_subject_log l " +
                        "JOIN subject s ON s.id = l.subject_id WHERE l.subject_id = ?",
                    arrayOf("s1"),
                )
            )
        }!!
        assertEquals(1, detail.logQty)
        assertEquals("Table", detail.subject?.name)

        // Deleting the document also removes its task and log rows, as the two checks after it
        // show, with no explicit delete of either.
        onIo { it.inventArticleDocDao().deleteById("d1") }
        assertTrue(onIo { it.inventArticleTaskDao().getListByDocId("d1") }.isEmpty())
        assertNull(onIo { it.inventArticleLogDao().getById("l1") })
    }

    /**
     * The version-6 schema: version 10's tables less what Migration6To7..9To10 add or rebuild;
     * stamped [version] 5 it stands for a version-5 file, which Migration5To6 leaves as it is.
     */
    private fun createVersion6Database(version: Int = 6) {
        // The file is written as toirinvent.db, the name tearDown deletes, before
        // DmInventDatabaseImpl opens it.
        val config = SupportSQLiteOpenHelper.Configuration.builder(app)
            .name("toirinvent.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    version10Tables().forEach { db.execSQL(it) }
                    db.execSQL("INSERT INTO place (id, name) VALUES ('p1', 'Room 1')")
                    db.execSQL("INSERT INTO subject (id, name, place_id, is_allow_qty) VALUES ('s1', 'Chair', 'p1', 0)")
                    db.execSQL("INSERT INTO article (id, name, is_allow_qty) VALUES ('a1', 'Bolt', 0)")
                    // d1 is the document that both the log row and the task row below point to.
                    db.execSQL("INSERT INTO invent_article_doc (id, number, status, filter_view_mode, filter, is_allow_manual_input_qty) VALUES ('d1', '1', 0, 0, 0, 1)")
                    // There is no source value because the version-6 log table built below has no
                    // such column.
                    db.execSQL("INSERT INTO invent_article_log (id, invent_article_doc_id, article_id, user_id, qty) VALUES ('l1', 'd1', 'a1', 'u1', '2')")
                    db.execSQL("INSERT INTO invent_article_task (invent_article_doc_id, article_id, qty) VALUES ('d1', 'a1', '3')")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        // writableDatabase is read only to create and fill the file; closing it lets the database
        // under test open the same file.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }
    }

    private fun version10Tables(): List<String> {
        // The createAllTables SQL of SqlDb_Impl, changed back to version 6.
        val sqlDbImpl = java.io.File("src/main/java/com/galnodex/datamobile/inventory/data/sources/SqlDb_Impl.java").readText()
        // The regex takes each CREATE TABLE or CREATE INDEX IF NOT EXISTS statement whose SQL sits
        // in a single db.execSQL("..."); call, and the map turns each escaped \" of the Java
        // string back into a plain quote.
        return Regex("db\\.execSQL\\(\"(CREATE (?:UNIQUE )?(?:TABLE|INDEX) IF NOT EXISTS `[^\"]+)\"\\);")
            .findAll(sqlDbImpl).map { it.groupValues[1].replace("\\\"", "\"") }
            .filterNot { it.contains("`invent_article_log`") || it.contains("`invent_article_task`") }
            .map {
                // Removing the inventory_number and source columns from every remaining table that
                // has them gives the version-6 shape; for example, "`id` TEXT NOT NULL,
                // `inventory_number` TEXT" becomes "`id` TEXT NOT NULL". Each pattern matches only
                // with the leading comma and the exact type text of the generated SQL.
                it.replace(", `inventory_number` TEXT", "")
                    .replace(", `source` INTEGER NOT NULL", "")
            }
            .toList() + listOf(
            "CREATE TABLE invent_article_log (id TEXT NOT NULL PRIMARY KEY, invent_article_doc_id TEXT NOT NULL, " +
                "article_id TEXT NOT NULL, barcode TEXT, rfid TEXT, write_off_id TEXT, user_id TEXT NOT NULL, " +
                "comment TEXT, qty TEXT, created_at INTEGER, updated_at INTEGER)",
            "CREATE TABLE invent_article_task (invent_article_doc_id TEXT NOT NULL, article_id TEXT NOT NULL, " +
                "qty TEXT, created_at INTEGER, updated_at INTEGER, PRIMARY KEY(invent_article_doc_id, article_id))",
        )
    }
}
