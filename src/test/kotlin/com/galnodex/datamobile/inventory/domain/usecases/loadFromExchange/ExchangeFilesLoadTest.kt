/*
 * Checks that each exchange loader reads its file from the incoming folder into the database,
 * using a Robolectric database and a FileRepositoryImpl over a temporary folder. Every repository
 * and loader in a test shares that one database and one file repository, so rows written by one
 * loader can be read back through another repository or a DAO. Loaders report to a replaying
 * shared flow, so a test can read their progress events after the run with no collector attached.
 * One test writes one file per type, runs the whole chain in a fixed order, then checks each table
 * and that the files were deleted; the other checks that a line without an id stops its file,
 * keeps the rows before it and leaves the file in place.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetWarehouseFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetEmployeeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOrganizationFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOwnerFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetPlaceFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.LoadUsersFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.LoadWriteOffsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleBarcodesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocLogsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocWithTasksFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleRfidsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticlesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadWarehousesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOrganizationsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOwnersFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadPlacesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectBarcodesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocLogsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocWithTasksFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectRfidsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Exchange files of the in folder loaded into the database by the Get…FilesIfExistsAndLoad use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExchangeFilesLoadTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; its root is the base
     * of the file storage every loader reads from.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * database, which tearDown closes.
     */
    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    /**
     * This is lazy because the rule's root is not available until the folder has been created, and
     * field initializers run before that; verifyExchangeDirs runs once, on first access, before
     * any incoming file is created through it.
     */
    private val files by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)).apply { verifyExchangeDirs() } }
    /**
     * With replay 100, up to 100 past events stay in replayCache; with no replay and no
     * subscriber, emitted values would be dropped, and the malformed-line test could not read its
     * Failed events afterwards.
     */
    private val progress = MutableSharedFlow<LoadingProgress>(replay = 100)

    /**
     * All the repositories below wrap the same database instance, so the assertions see exactly
     * what the loaders wrote.
     */
    private val users = UserDbRepositoryImpl(database)
    private val employees = EmployeeDbRepositoryImpl(database)
    private val organizations = OrganizationDbRepositoryImpl(database)
    private val owners = OwnerDbRepositoryImpl(database)
    private val places = PlaceDbRepositoryImpl(database)
    private val writeOffs = WriteOffDbRepositoryImpl(database)
    private val warehouses = WarehouseDbRepositoryImpl(database)
    private val articles = ArticleDbRepositoryImpl(database)
    private val articleBarcodes = ArticleBarcodeDbRepositoryImpl(database)
    private val articleRfids = ArticleRfidDbRepositoryImpl(database)
    private val articleDocs = InventArticleDocDbRepositoryImpl(database)
    private val articleTasks = InventArticleTaskDbRepositoryImpl(database)
    private val articleLogs = InventArticleLogDbRepositoryImpl(database)
    private val subjects = SubjectDbRepositoryImpl(database)
    private val subjectBarcodes = SubjectBarcodeDbRepositoryImpl(database)
    private val subjectRfids = SubjectRfidDbRepositoryImpl(database)
    private val subjectDocs = InventSubjectDocDbRepositoryImpl(database)
    private val subjectTasks = InventSubjectTaskDbRepositoryImpl(database)
    private val subjectLogs = InventSubjectLogDbRepositoryImpl(database)

    /**
     * This closes the database after each test, so the next test's fresh instance does not share
     * an open connection with it.
     */
    @After
    fun tearDown() = database.close()

    /**
     * This creates the file where the repository keeps incoming exchange files and writes the text
     * into it; the returned File lets a test check later whether the loader deleted it.
     */
    private fun incoming(name: String, text: String): File =
        files.createIncomingFile(name).apply { writeText(text) }

    /** Every loader of the exchange run, in LoadDataFromExchangeUseCase's order; files are local. */
    private suspend fun loadAll() {
        // Each step pairs a Get…FilesIfExistsAndLoad use case with the from-file use case bound to
        // its repository, and runs it with the shared progress flow and false; the steps run one
        // after another, each finishing before the next starts.
        GetEmployeeFilesIfExistsAndLoadUseCase(files, LoadEmployeesFromFileUseCase(files, employees))
            .run(GetEmployeeFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetOrganizationFilesIfExistsAndLoadUseCase(files, LoadOrganizationsFromFileUseCase(files, organizations))
            .run(GetOrganizationFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetOwnerFilesIfExistsAndLoadUseCase(files, LoadOwnersFromFileUseCase(files, owners))
            .run(GetOwnerFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetPlaceFilesIfExistsAndLoadUseCase(files, LoadPlacesFromFileUseCase(files, places))
            .run(GetPlaceFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetWarehouseFilesIfExistsAndLoadUseCase(files, LoadWarehousesFromFileUseCase(files, warehouses))
            .run(GetWarehouseFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetWriteOffFilesIfExistsAndLoadUseCase(files, LoadWriteOffsFromFileUseCase(files, writeOffs))
            .run(GetWriteOffFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetArticleFilesIfExistsAndLoadUseCase(files, LoadArticlesFromFileUseCase(files, articles))
            .run(GetArticleFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetArticleBarcodeFilesIfExistsAndLoadUseCase(files, LoadArticleBarcodesFromFileUseCase(files, articleBarcodes))
            .run(GetArticleBarcodeFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetArticleRfidFilesIfExistsAndLoadUseCase(files, LoadArticleRfidsFromFileUseCase(files, articleRfids))
            .run(GetArticleRfidFilesIfExistsAndLoadUseCase.Params(progress, false))
        // The document loader gets both the document and task repositories, because one file holds
        // D lines for documents and T lines for their tasks.
        GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase(
            files, LoadArticleDocWithTasksFromFileUseCase(files, articleDocs, articleTasks)
        ).run(GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.Params(progress, false))
        // The log loader also gets the document repository and runs after the document loader, so
        // document AD1 already exists when its log file is read.
        GetInventArticleDocLogFilesIfExistsAndLoadUseCase(files, LoadArticleDocLogsFromFileUseCase(files, articleDocs, articleLogs))
            .run(GetInventArticleDocLogFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetSubjectFilesIfExistsAndLoadUseCase(files, LoadSubjectsFromFileUseCase(files, subjects))
            .run(GetSubjectFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetSubjectBarcodeFilesIfExistsAndLoadUseCase(files, LoadSubjectBarcodesFromFileUseCase(files, subjectBarcodes))
            .run(GetSubjectBarcodeFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetSubjectRfidFilesIfExistsAndLoadUseCase(files, LoadSubjectRfidsFromFileUseCase(files, subjectRfids))
            .run(GetSubjectRfidFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase(
            files, LoadSubjectDocWithTasksFromFileUseCase(files, subjectDocs, subjectTasks)
        ).run(GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.Params(progress, false))
        GetInventSubjectDocLogFilesIfExistsAndLoadUseCase(files, LoadSubjectDocLogsFromFileUseCase(files, subjectDocs, subjectLogs))
            .run(GetInventSubjectDocLogFilesIfExistsAndLoadUseCase.Params(progress, false))
        // Users load last, after every inventory table.
        GetUserFilesIfExistsAndLoadUseCase(files, LoadUsersFromFileUseCase(files, users))
            .run(GetUserFilesIfExistsAndLoadUseCase.Params(progress, false))
    }

    /**
     * This unwraps a result that is expected to succeed; a Left fails the cast with
     * ClassCastException, so the test stops at the failing read instead of comparing wrong values.
     */
    private fun <T> Either<Failure, T>.value(): T = (this as Either.Right).b

    @Test
    fun `each file type fills its table and loaded files are deleted`() = offMainThread {
        // One file per exchange type, all with the prefix 1_. The article file starts with a byte
        // order mark and a "-" header line, and the subject RFID file has a .csv extension; both
        // must still load, as the asserts below require.
        val written = listOf(
            incoming("1_employee.dm", "+\n+;E1;Sidorov;77\n"),
            incoming("1_organization.dm", "+\n+;O1;Org\n"),
            incoming("1_owner.dm", "+\n+;OW1;OWB;Petrov;O1;P1\n"),
            incoming("1_place.dm", "+\n+;P1;PB;Office;O1\n"),
            incoming("1_warehouse.dm", "+\n+;WH1;Main;WB\n"),
            incoming("1_write_off.dm", "+\n+;W1;Broken\n"),
            incoming("1_article.dm", "\uFEFF-\n+;A1;Chair;;1\n"),
            incoming("1_article_barcode.dm", "+\n+;A1;4600001\n"),
            incoming("1_article_rfid.dm", "+\n+;A1;E2001\n"),
            incoming("1_invent_article_doc.dm", "+\nD;AD1;7;WH1;\nT;A1;2\n"),
            incoming("1_invent_article_doc_log.dm", "+\nD;AD1;7\nL;A1;1,5\n"),
            incoming("1_subject.dm", "+\n+;S1;Table;INV1;;O1;OW1;P1;E1;0\n"),
            incoming("1_subject_barcode.dm", "+\n+;S1;4600002\n"),
            incoming("1_subject_rfid.csv", "+\n+;S1;E2002\n"),
            incoming("1_invent_subject_doc.dm", "+\nD;SD1;8;O1;OW1;P1;note\nT;S1;1\n"),
            incoming("1_invent_subject_doc_log.dm", "+\nD;SD1;8\nL;S1;1\n"),
            incoming("1_user.dm", "+\n+;U1;0001;secret;Ivanov;1\n"),
        )

        // The whole chain runs once; each assert below reads one table.
        loadAll()

        assertEquals("Sidorov", employees.getById("E1").value().name)
        // Organizations and article logs are read straight from the active database's DAOs rather
        // than through a repository.
        assertEquals(listOf("Org"), database.activeDatabase().organizationDao().getList().map { it.name })
        assertEquals("Main", warehouses.getByBarcode("WB").value().name)
        assertEquals(listOf("Petrov"), owners.getList().value().map { it.name })
        assertEquals(listOf("Office"), places.getList().value().map { it.name })
        assertEquals(listOf("Broken"), writeOffs.getList().value().map { it.name })
        assertEquals("Chair", articles.getById("A1").value().name)
        assertEquals(listOf("4600001"), articleBarcodes.getListByArticleId("A1").value().map { it.value })
        assertEquals(listOf("E2001"), articleRfids.getListByArticleId("A1").value().map { it.value })
        assertEquals("WH1", articleDocs.getById("AD1").value().warehouseId)
        // Quantity 2 in the T line comes back as the string "2.0"; the log line's "1,5", written
        // with a decimal comma, comes back as "1.5" at the next check but one.
        assertEquals(listOf("2.0"), articleTasks.getListByDocId("AD1").value().map { it.qty })
        assertEquals(listOf("AD1" to "1.5"), database.activeDatabase().inventArticleLogDao().getList().map { it.docId to it.qty })
        assertEquals("INV1", subjects.getById("S1").value().inventoryNumber)
        assertEquals(listOf("4600002"), subjectBarcodes.getListBySubjectId("S1").value().map { it.value })
        assertEquals(listOf("E2002"), subjectRfids.getListBySubjectId("S1").value().map { it.value })
        assertEquals("note", subjectDocs.getById("SD1").value().comment)
        // Subject task and log quantities compare as Int values, unlike the article quantities
        // above.
        assertEquals(listOf(1), subjectTasks.getListByDocId("SD1").value().map { it.qty })
        assertEquals(listOf("SD1" to 1), database.activeDatabase().inventSubjectLogDao().getList().map { it.docId to it.qty })
        assertEquals(listOf("U1"), users.getList().value().map { it.id })
        // Each file loaded above must be gone; the file name is the assertion message, so a
        // failure shows which file was left.
        written.forEach { assertFalse(it.name, it.exists()) }
    }

    @Test
    fun `a malformed line is reported and stops that file, which stays for the next load`() = offMainThread {
        // The warehouse file's second data line has an empty id. WH1 comes before it and WH3 after
        // it, so the asserts can tell whether loading went past the bad line.
        val file = incoming("2_warehouse.dm", "+\n+;WH1;Main;WB\n+;;No id\n+;WH3;Third;\n")
        // The users file has the same shape: UK1 is valid, the next line has an empty id, and UK3
        // comes after it.
        val userFile = incoming("2_user.dm", "+\n+;UK1;0001;;Ivanov;0\n+;;0002;;No id;0\n+;UK3;0003;;Petrov;0\n")

        GetWarehouseFilesIfExistsAndLoadUseCase(files, LoadWarehousesFromFileUseCase(files, warehouses))
            .run(GetWarehouseFilesIfExistsAndLoadUseCase.Params(progress, false))
        // This result is kept because the user loader returns a Boolean, which is checked at the
        // end.
        val usersLoaded = GetUserFilesIfExistsAndLoadUseCase(files, LoadUsersFromFileUseCase(files, users))
            .run(GetUserFilesIfExistsAndLoadUseCase.Params(progress, false))

        // Failed events are read from the replay cache in the order they were emitted: the
        // warehouse loader ran first, so its failure is at index 0.
        val failed = progress.replayCache.filterIsInstance<LoadingProgress.FileProgress.Failed>()
        assertEquals(listOf(ExchangeFileType.WAREHOUSE, ExchangeFileType.USER), failed.map { it.fileType })
        // The failure carries the raw text of the rejected line, which lets the test tell which
        // line stopped the load.
        assertEquals(Failure.FileExchange.WrongItemFormat("+;;No id"), failed[0].failure)
        assertEquals(Failure.FileExchange.WrongItemFormat("+;;0002;;No id;0"), failed[1].failure)
        // Only WH1 is in the table: the row before the bad line was stored and WH3, after it, was
        // never reached.
        assertEquals(listOf("WH1"), database.activeDatabase().warehouseDao().getList().map { it.id })
        // The file is not deleted after a failure, so the next load can read it again.
        assertTrue(file.exists())
        // The users file too: the line before is kept, the file stays, and no user file counts as loaded.
        assertEquals(listOf("UK1"), users.getList().value().map { it.id }.filter { it.startsWith("UK") })
        assertTrue(userFile.exists())
        // A load that stopped on a bad line yields Right(false), not a Left.
        assertEquals(false, usersLoaded.value())
    }
}
