/*
 * Builds a database in the older app's layout with raw SQLite, runs the migration use case over
 * it, and checks that its rows appear in the new tables and that the old file is deleted.
 * CheckMigrationDataExistsUseCase is asked twice: it is true once the old file exists and false
 * after the migration. The migration use case is put together from backup, table clearing and a
 * table-by-table copy, all over one DmInventDatabaseImpl and one file storage under the app's
 * files directory. A listener records the last count reported for each old table, and rows are
 * then read back through the new repositories and one raw query.
 */
package com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.MigrationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrateFromDmInventoryUseCaseTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DmInventDatabase = DmInventDatabaseImpl(app)

    /**
     * The database is closed first and then both files are deleted by name, so a leftover old file
     * cannot make the migration check report data in a later test.
     */
    @After
    fun tearDown() {
        database.close()
        app.deleteDatabase("toirinvent.db")
        app.deleteDatabase("dminventory.db")
    }

    /** An old app's base at version 4, with the tables as helpers/SQLiteDB creates them. */
    private fun createOldDatabase() {
        // The file is created at the app's database path, where the check below finds it; the
        // parent directory is created first because SQLite cannot create a file in a directory
        // that does not exist.
        val db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("dminventory.db").apply { parentFile?.mkdirs() }, null)
        // Arts row a1 has barcode 111 and RFID E200, and Barcodes adds 222, a second 111 and RFID
        // E300. Users, owners, places, write-offs, employees and one log row reference the same
        // codes.
        listOf(
            "CREATE TABLE Lefts( Code Text NOT NULL PRIMARY KEY, Name Text )",
            "CREATE TABLE Owners( Code Text NOT NULL PRIMARY KEY, Barcode Text, Name Text )",
            "CREATE TABLE Places( Code Text NOT NULL PRIMARY KEY, Barcode Text, Name Text)",
            "CREATE TABLE Users(Code Text NOT NULL PRIMARY KEY, Login Text, Name Text, Password Text, IsAdmin Integer )",
            "CREATE TABLE Arts( Code Text NOT NULL PRIMARY KEY, Barcode Text, RFIDTicket Text, Name Text, Comment Text, " +
                "Owner_Code Integer, Place_Code Integer, Employee_Code Text, AllowQty Integer)",
            "CREATE TABLE Employees( Code Text NOT NULL PRIMARY KEY, Barcode Text, Name Text )",
            "CREATE TABLE Logs(ID Integer NOT NULL PRIMARY KEY AUTOINCREMENT, Barcode Text, Art_Code Text, Left_Code Text, " +
                "Owner_Code Text, Place_Code Text, User_Code Text, Employee_Code Text, Comment Text, LogDate Text, Qty Integer)",
            "CREATE TABLE Barcodes( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, barcode Text, isRfid integer, artId Text)",
            "INSERT INTO Users VALUES ('1', 'Admin', 'Администратор', '', 1)",
            "INSERT INTO Owners VALUES ('o1', 'OWNER1', 'Петров')",
            "INSERT INTO Places VALUES ('p1', 'PLACE1', 'Офис 123')",
            "INSERT INTO Lefts VALUES ('l1', 'Брак')",
            "INSERT INTO Employees VALUES ('e1', 'Employee_1', 'Сотрудник 1')",
            "INSERT INTO Arts VALUES ('a1', '111', 'E200', 'Стол', 'у окна', 'o1', 'p1', 'e1', 1)",
            "INSERT INTO Barcodes(barcode, isRfid, artId) VALUES ('222', 0, 'a1'), ('111', 0, 'a1'), ('E300', 1, 'a1')",
            "INSERT INTO Logs(Barcode, Art_Code, Left_Code, Owner_Code, Place_Code, User_Code, Employee_Code, Comment, LogDate, Qty) " +
                "VALUES ('111', 'a1', 'l1', 'o1', 'p1', '1', 'e1', 'сломан', '2024-03-05 14:07:09', 2)",
        ).forEach { db.execSQL(it) }
        // Setting the version writes SQLite's user_version, marking the file as the version-4
        // layout.
        db.version = 4
        db.close()
    }

    @Test
    fun oldDatabaseRowsAppearInTheNewTablesAndTheOldBaseGoes() {
        createOldDatabase()
        val check = CheckMigrationDataExistsUseCase(app)
        // Before migration the old file exists, so the check reports Right(true).
        assertEquals(Either.Right(true), offMainThread { check.run(null) })

        val pragma = SqlDbPragmaRepositoryImpl(database)
        val users = UserDbRepositoryImpl(database)
        val subjects = SubjectDbRepositoryImpl(database)
        val barcodes = SubjectBarcodeDbRepositoryImpl(database)
        val rfids = SubjectRfidDbRepositoryImpl(database)
        val logs = InventSubjectLogDbRepositoryImpl(database)
        // The file storage and the preference data store live in separate folders under the app's
        // files directory; the backup, the table clearing and the document creation use them.
        val fileStorage = TestFileStorage(File(app.filesDir, "storage"))
        val settings = settingsManagerOn(FilePreferencesDataStore(File(app.filesDir, "datastore")))
        // The migration is assembled from three parts: a backup, a clear of the new tables, and a
        // table-by-table copy that creates subject documents through CreateSubjectDocUseCase.
        val useCase = MigrateFromDmInventoryUseCase(
            app,
            BackupDataUseCase(app, fileStorage),
            ClearDatabaseTablesUseCase(pragma, fileStorage, database, users),
            MigrateDmInventoryDatabaseUseCase(
                app, pragma, subjects, barcodes, rfids, EmployeeDbRepositoryImpl(database), WriteOffDbRepositoryImpl(database),
                logs, OwnerDbRepositoryImpl(database), PlaceDbRepositoryImpl(database), users,
                CreateSubjectDocUseCase(InventSubjectDocDbRepositoryImpl(database), InventSubjectTaskDbRepositoryImpl(database), subjects, settings),
            ),
        )
        // Each callback overwrites the entry for its table, so the map keeps the last count
        // reported for each table.
        val progress = mutableMapOf<MigrationListener.SqlTable, Int>()
        val listener = object : MigrationListener {
            override fun onTableProgressChanged(sqlTable: MigrationListener.SqlTable, qtyLoaded: Int) { progress[sqlTable] = qtyLoaded }
        }

        assertEquals(Either.Right(true), offMainThread { useCase.run(MigrateFromDmInventoryUseCase.Params(listener)) })

        // The expected counts match the rows inserted above: one Arts row, three Barcodes rows
        // (the duplicate 111 included) and one Logs row.
        assertEquals(1, progress[MigrationListener.SqlTable.ARTS])
        assertEquals(3, progress[MigrationListener.SqlTable.BARCODES])
        assertEquals(1, progress[MigrationListener.SqlTable.LOGS])
        // Repository reads run off the main thread, like the use cases.
        offMainThread {
            val subject = (subjects.getById("a1") as Either.Right).b
            assertEquals("Стол", subject.name)
            // The owner id is the Arts row's Owner_Code, o1, and AllowQty 1 becomes isAllowQty
            // true.
            assertEquals("o1", subject.ownerId)
            assertTrue(subject.isAllowQty)
            // The results are compared as sets, so the duplicate 111 collapses and the order of
            // rows does not matter: the barcodes are {111, 222}, and the RFIDs are E200 from the
            // Arts row plus E300 from Barcodes.
            assertEquals(setOf("111", "222"), (barcodes.getListBySubjectId("a1") as Either.Right).b.map { it.value }.toSet())
            assertEquals(setOf("E200", "E300"), (rfids.getListBySubjectId("a1") as Either.Right).b.map { it.value }.toSet())
            // The old admin replaces the default one; its login is the barcode to sign in with.
            assertEquals(listOf("Admin"), (users.getList() as Either.Right).b.map { it.barcode })
            // The log lives under a document that the migration created, whose id the test does
            // not know, so docIdOf reads it first.
            val log = (logs.getListBySubjectId(docIdOf(logs), "a1") as Either.Right).b.single()
            // The quantity 2, write-off l1 and user 1 come from the Qty, Left_Code and User_Code
            // of the inserted Logs row.
            assertEquals(2, log.qty)
            assertEquals("l1", log.writeOffId)
            assertEquals("1", log.userId)
        }
        // After migration the old file is gone, so a second check reports Right(false).
        assertFalse(app.getDatabasePath("dminventory.db").exists())
        assertEquals(Either.Right(false), offMainThread { check.run(null) })
    }

    /**
     * This reads the document id of the first invent_subject_log row with a raw query, and use
     * closes the cursor; with no rows, moveToFirst returns false and getString throws, which fails
     * the test.
     */
    private fun docIdOf(logs: InventSubjectLogDbRepositoryImpl): String =
        database.activeDatabase().openHelper.readableDatabase
            .query("SELECT invent_subject_doc_id FROM invent_subject_log").use { it.moveToFirst(); it.getString(0) }
}
