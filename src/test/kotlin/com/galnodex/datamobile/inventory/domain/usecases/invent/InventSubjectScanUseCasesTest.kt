/*
 * Runs the subject inventory scan chain against a real Room database: finding subjects by barcode,
 * getting or creating a document line, writing a scan log, cancelling the last log, binding an
 * RFID tag and re-inventorying in another document. setUp seeds the same data before every test:
 * one user, two subjects, a barcode and a tag for s1, two new documents, and a task in d1 that
 * plans one s1. Repositories and use cases are built lazily over the database opened in setUp.
 * Every database call goes through onIo. The session object fixes the signed-in user as u1, which
 * every written log carries.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent

import android.app.Application
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.prefs.entities.SessionSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.BindRfidToSubjectUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The scan chain of a subject document on the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App is not in the build yet
class InventSubjectScanUseCasesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One worker thread for the whole test, so all database calls run one after another; tearDown
     * shuts it down.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * lateinit because setUp opens it; the lazy fields below must not be touched before that.
     */
    private lateinit var database: DmInventDatabase

    /**
     * Always reports u1 as the signed-in user and not an admin; its save methods ignore their
     * input, and its flow emits that one value.
     */
    private val session = object : SessionSettingsRepository {
        private val settings = SessionSettingsEntity(lastSignedUserId = "u1", isLastSignedUserAdmin = false)
        override fun settingsFlow(): Flow<SessionSettingsEntity> = flowOf(settings)
        override suspend fun settings() = settings
        override var listener: SettingsRepository.Listener? = null
        override suspend fun saveLastSignedUserId(userId: String?) = Unit
        override suspend fun saveIsLastSignedUserAdmin(isAdmin: Boolean) = Unit
    }

    /**
     * by lazy, so each repository is built on first use, after setUp has assigned database. Eager
     * initialisation would read the lateinit before it is set and throw.
     */
    private val subjects by lazy { SubjectDbRepositoryImpl(database) }
    private val logs by lazy { InventSubjectLogDbRepositoryImpl(database) }
    private val tasks by lazy { InventSubjectTaskDbRepositoryImpl(database) }
    /**
     * Given the subject, detail, task and log repositories, so a document line can carry both the
     * planned and the logged quantities.
     */
    private val getDetails by lazy {
        GetOrCreateSubjectDocDetailsUseCase(
            subjects, GetSubjectDocDetailsUseCase(InventSubjectDocDetailDbRepositoryImpl(database)), tasks, logs
        )
    }
    /**
     * Takes the user from the session object, so each written log gets userId u1.
     */
    private val createLog by lazy { CreateSubjectLogAndInsertUseCase(session, logs) }

    /**
     * Room refuses queries on the main thread, which is the test thread under Robolectric. While
     * the IO thread works, the main looper is idled, so work it posts there does not hang the wait.
     */
    private fun <T> onIo(block: suspend () -> T): T {
        // runBlocking inside the worker lets suspend use cases run there.
        val future = io.submit<T> { runBlocking { block() } }
        // Polls every millisecond instead of blocking, so each round the test thread can run
        // whatever has been queued on the main looper.
        while (!future.isDone) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(1)
        }
        // The future is already done, so get returns at once, or rethrows the block's failure
        // wrapped in ExecutionException.
        return future.get()
    }

    /**
     * Unwraps a Right or throws IllegalStateException with the Left in its message. A Right
     * holding null also throws, because of the elvis.
     */
    private fun <T> Either<Failure, T>.right(): T = (this as? Either.Right)?.b ?: error("expected Right, got $this")

    @Before
    fun setUp() {
        // A new database for each test; tearDown deletes its file, so the seed rows never pile up
        // across tests.
        database = DmInventDatabaseImpl(app)
        onIo {
            val db = database.activeDatabase()
            db.userDao().insert(UserDbEntity().apply { id = "u1"; name = "Operator"; barcode = "U1" })
            // Only s1 gets barcode 4600001 and tag E200; s2 has neither, which the barcode lookup
            // and the RFID test rely on.
            db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table" })
            db.subjectDao().insert(SubjectDbEntity().apply { id = "s2"; name = "Chair" })
            db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600001" })
            db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E200" })
            listOf("d1", "d2").forEach { docId ->
                db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply { id = docId; number = docId; status = InventDocStatus.NEW })
            }
            // Only d1 has a task, planning qty 1 of s1, so d2 has no task rows at all.
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s1"; qty = 1 })
        }
    }

    @After
    fun tearDown() {
        // Closed before its file is deleted below.
        database.close()
        io.shutdown()
        // deleteDatabase removes the file named toirinvent.db along with its journal files.
        app.deleteDatabase("toirinvent.db")
    }

    /** The document line of a scanned subject, then its log written in the document. */
    private fun scan(docId: String, subjectId: String): InventSubjectDocDetail = onIo {
        // Asks for one subject, so single() throws if the use case returns no line or several.
        getDetails.run(GetOrCreateSubjectDocDetailsUseCase.Params(docId, listOf(subjectId))).right().single()
    }

    /**
     * The detail is read in one onIo call and the log written in a second, so the detail reflects
     * the logs that existed before this write.
     */
    private fun scanAndWrite(docId: String, subjectId: String) = scan(docId, subjectId).let { detail ->
        onIo { createLog.run(CreateSubjectLogAndInsertUseCase.Params(docId, detail)).right() }
    }

    /**
     * Counts the logs of one document only.
     */
    private fun logCount(docId: String) = onIo { logs.getListByDocId(docId).right().size }

    @Test
    fun scanOfKnownBarcodeWritesLogForTheDocument() {
        val found = onIo {
            // The input has a leading space and a trailing newline. FormatBarcodeUseCase is
            // expected to strip them so that the lookup matches the seeded 4600001.
            GetSubjectListByBarcodeUseCase(subjects, FormatBarcodeUseCase()).run(GetSubjectListByBarcodeUseCase.Params(" 4600001\n")).right()
        }
        assertEquals(listOf("s1"), found.map { it.id })
        val detail = onIo {
            // The scan info carries the barcode, which ends up in the written log.
            getDetails.run(
                GetOrCreateSubjectDocDetailsUseCase.Params("d1", listOf("s1"), InventSubjectScanInfo(ScannedBarcode("4600001")))
            ).right().single()
        }

        val log = onIo { createLog.run(CreateSubjectLogAndInsertUseCase.Params("d1", detail)).right() }

        assertEquals("d1", log.docId)
        assertEquals("4600001", log.barcode)
        assertEquals("u1", log.userId)
        // The log lands in d1 only; d2 stays empty.
        assertEquals(1, logCount("d1"))
        assertEquals(0, logCount("d2"))
    }

    @Test
    fun scanBeyondTaskOrOutsideTheTaskIsReported() {
        scanAndWrite("d1", "s1")

        // The next scan of s1 would pass the planned quantity: the detail shows the task as done.
        val again = scan("d1", "s1")
        // After one write, 1 logged out of 1 planned: logQty has reached taskQty.
        assertEquals(1, again.taskQty)
        assertEquals(1, again.logQty)
        // s2 is not in the task of d1; a document without a task takes any subject.
        val contains = DefineIfDocTaskContainsSubjectUseCase(tasks)
        assertFalse(onIo { contains.run(DefineIfDocTaskContainsSubjectUseCase.Params("d1", "s2")).right() })
        assertTrue(onIo { contains.run(DefineIfDocTaskContainsSubjectUseCase.Params("d2", "s2")).right() })
    }

    @Test
    fun cancelLastRemovesOnlyTheLastRow() {
        val first = scanAndWrite("d1", "s1")
        // The pause is meant to give the two logs different creation times, which decide which of
        // them is the last.
        Thread.sleep(5)
        scanAndWrite("d1", "s2")
        val cancel = DeleteLastInventSubjectLogUseCase(logs, CanDeleteLastInventSubjectLogUseCase(logs))

        // The first cancel removes the s2 log and keeps the s1 log.
        onIo { cancel.run(DeleteLastInventSubjectLogUseCase.Params("d1")).right() }

        assertEquals(listOf(first.id), onIo { logs.getListByDocId("d1").right().map { it.id } })
        onIo { cancel.run(DeleteLastInventSubjectLogUseCase.Params("d1")).right() }
        // After the second cancel has removed the s1 log, none is left, and the third returns the
        // HasNoLastLogForCancel failure instead of throwing.
        val nothingLeft = onIo { cancel.run(DeleteLastInventSubjectLogUseCase.Params("d1")) }
        assertEquals(Either.Left(Failure.Feature.Invent.InventSubject.HasNoLastLogForCancel), nothingLeft)
    }

    @Test
    fun cancelLastKeepsTheRowLoadedFromAFile() {
        scanAndWrite("d1", "s1")
        onIo {
            // This row has source File and a createdAt one minute ahead, so it is the newest log
            // of d1.
            database.activeDatabase().inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "f1"; docId = "d1"; subjectId = "s2"; userId = "u1"; qty = 1
                source = DocLogSource.File; createdAt = System.currentTimeMillis() + 60_000
            })
        }

        // The cancel passes over the file row and deletes the older scanned s1 log.
        onIo { DeleteLastInventSubjectLogUseCase(logs, CanDeleteLastInventSubjectLogUseCase(logs)).run(DeleteLastInventSubjectLogUseCase.Params("d1")).right() }

        // Reads every log row through the DAO, not only those of d1, so no other row may remain
        // either.
        assertEquals(listOf("f1"), onIo { database.activeDatabase().inventSubjectLogDao().getList().map { it.id } })
    }

    @Test
    fun rfidBoundToAnotherSubjectIsRefused() {
        val bind = BindRfidToSubjectUseCase(SubjectRfidDbRepositoryImpl(database), subjects)

        // E200 is already bound to s1 in the seed, so binding it to s2 is refused.
        val refused = onIo { bind.run(BindRfidToSubjectUseCase.Params("s2", "E200")) }
        // E201 is not bound to any subject, so the bind succeeds and returns the row for s2.
        val bound = onIo { bind.run(BindRfidToSubjectUseCase.Params("s2", "E201")) }

        assertEquals(Either.Left(Failure.Feature.SaveRfid.NotUniqueInSubject), refused)
        assertEquals("s2", bound.right().subjectId)
    }

    @Test
    fun reInventInAnotherDocumentReplacesTheLog() {
        scanAndWrite("d1", "s1")
        // s1 has a scanned log in d1 only, so from d2 it is not in the current document, is in
        // another one, and does not come from a file.
        val check = onIo { CheckSubjectLogExistsUseCase(logs).run(CheckSubjectLogExistsUseCase.Params("d2", "s1")).right() }
        assertEquals(CheckSubjectLogExistsUseCase.Result(isInCurrentDoc = false, isInOtherDoc = true, isFromFile = false), check)

        // This removes the d1 log of s1 before the new scan, so the subject ends up logged in one
        // document only.
        onIo { DeleteSubjectLogOnRewriteLogUseCase(logs).run(DeleteSubjectLogOnRewriteLogUseCase.Params("d2", "s1")).right() }
        scanAndWrite("d2", "s1")

        assertEquals(0, logCount("d1"))
        assertEquals(1, logCount("d2"))
    }
}
