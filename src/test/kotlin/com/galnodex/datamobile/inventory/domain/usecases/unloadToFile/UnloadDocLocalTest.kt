/*
 * Unloads one completed subject document three ways, to the local out folder, over FTP and to
 * Yandex Disk, and checks the file name, its content and the document status afterwards. Each test
 * has its own Robolectric database, into which setUp inserts the document, and a
 * FileRepositoryImpl over a temporary folder, shared by the local and disk routes. The content
 * must be the document's lines joined with CRLF and encoded in Windows-1251. A successful unload
 * leaves status UNLOADED; when the disk refuses the token, the result is a connection failure, the
 * file stays in the local out folder and the status stays COMPLETED.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocYandexDiskUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.toDbEntity
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.mockftpserver.fake.filesystem.FileEntry
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A subject document unloaded to the local exchange folder, to FTP and to Yandex Disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnloadDocLocalTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so each test gets its own database, which tearDown
     * closes.
     */
    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val docs = InventSubjectDocDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    /**
     * This is lazy because the temporary folder's root only exists once the rule has run, and
     * field initializers run before that.
     */
    private val fileRepository by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)) }
    /**
     * The unload use cases get this status updater, which writes through the same repository that
     * the status getter reads.
     */
    private val updateStatus = UpdateSubjectDocStatusByDocIdUseCase(docs)
    /**
     * The document is COMPLETED when inserted, and its rowId 5 appears in the expected file name.
     */
    private val doc = InventSubjectDoc(
        rowId = 5, id = "SD1", number = "8", comment = null, organizationId = null, ownerId = null,
        placeId = null, status = InventDocStatus.COMPLETED, filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA, isAllowManualInputQty = false,
    )
    /**
     * These are the lines handed to every unload; the first one holds non-ASCII text, so reading
     * the file in the wrong charset would fail the content checks.
     */
    private val lines = listOf("SD1;8;1700000000;U1;;;Склад;", "L1;S1;4600001;;;;1700000000;;U1;1;;;")
    /**
     * Every sent file is decoded with this charset before it is compared with the lines.
     */
    private val cp1251 = Charset.forName("Windows-1251")
    /**
     * The file name is a numeric prefix, then invent_subject_log_, then the document's rowId: for
     * example 123_invent_subject_log_5.csv matches.
     */
    private val fileName = Regex("\\d+_invent_subject_log_5\\.csv")

    @Before
    fun setUp() = offMainThread { docs.insert(doc.toDbEntity()); Unit }

    /**
     * A getter re-reads the row from the database on every access, so reading it after a run sees
     * the status that the unload wrote.
     */
    private val status get() = offMainThread { (docs.getById("SD1") as Either.Right).b.status }

    @Test
    fun `the document lines become a file of the out folder and the document is unloaded`() = offMainThread {
        val result = UnloadSubjectDocLocalUseCase(
            fileRepository, unloadSettings(ExchangeType.LOCAL), updateStatus,
        ).run(UnloadSubjectDocLocalUseCase.Params(MutableSharedFlow(replay = 10), doc, lines))

        assertEquals(Either.Right(true), result)
        // The local route writes to exchange/out/inventory/subjects under the storage root, and
        // exactly one file is expected there.
        val file = File(tmp.root, "exchange/out/inventory/subjects").listFiles()!!.single()
        assertEquals(true, file.name.matches(fileName))
        // The lines are joined with CRLF and the file has no trailing line break.
        assertEquals(lines.joinToString("\r\n"), file.readText(cp1251))
        assertEquals(InventDocStatus.UNLOADED, status)
    }

    @Test
    fun `the document lines become a file of the FTP out folder and the document is unloaded`() {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        val server = startFtpServer()
        try {
            val settings = ftpSettings(server)
            // The network manager is forced to report a connection, so the FTP route proceeds.
            val connected = object : NetworkManager { override val isNetworkConnected = true }
            val result = offMainThread {
                UnloadSubjectDocFtpUseCase(connected, FtpRepository(settings), settings, updateStatus)
                    .run(UnloadSubjectDocFtpUseCase.Params(MutableSharedFlow(replay = 10), doc, lines))
            }

            assertEquals(Either.Right(true), result)
            // On the server the file is expected under the device's
            // exchange/out/inventory/subjects folder, as the only file entry there.
            val sent = server.fileSystem.listFiles("/DMInventTOIR/devices/dev1/exchange/out/inventory/subjects")
                .filterIsInstance<FileEntry>().single()
            assertEquals(true, sent.name.matches(fileName))
            assertEquals(lines.joinToString("\r\n"), sent.createInputStream().readBytes().toString(cp1251))
            assertEquals(InventDocStatus.UNLOADED, status)
        } finally {
            server.stop()
        }
    }

    @Test
    fun `the document lines become a file of the Yandex Disk out folder and the document is unloaded`() {
        // The disk server accepts only the token "tok", and use closes it when the block ends.
        YandexDiskServerStandIn(tmp.newFolder("disk"), token = "tok").use { disk ->
            val settings = unloadSettings(ExchangeType.YANDEX_DISK, yandexDisk = ExchangeYandexDiskSettingsEntity(token = "tok", apiUrl = disk.apiUrl))
            val result = offMainThread {
                UnloadSubjectDocYandexDiskUseCase(fileRepository, YandexDiskRepositoryImpl(settings, fileRepository), settings, updateStatus)
                    .run(UnloadSubjectDocYandexDiskUseCase.Params(MutableSharedFlow(replay = 10), doc, lines))
            }

            assertEquals(Either.Right(true), result)
            val sent = disk.fileOf("/DMInventTOIR/devices/dev1/exchange/out/inventory/subjects").listFiles()!!.single()
            assertEquals(true, sent.name.matches(fileName))
            assertEquals(lines.joinToString("\r\n"), sent.readText(cp1251))
            // The local copy is gone once sent.
            assertEquals(0, File(tmp.root, "exchange/out").walk().count { it.isFile })
            assertEquals(InventDocStatus.UNLOADED, status)
        }
    }

    @Test
    fun `the document file stays in the out folder when Yandex Disk refuses the token`() {
        YandexDiskServerStandIn(tmp.newFolder("disk"), token = "tok").use { disk ->
            val settings = unloadSettings(ExchangeType.YANDEX_DISK, yandexDisk = ExchangeYandexDiskSettingsEntity(token = "old", apiUrl = disk.apiUrl))
            val result = offMainThread {
                UnloadSubjectDocYandexDiskUseCase(fileRepository, YandexDiskRepositoryImpl(settings, fileRepository), settings, updateStatus)
                    .run(UnloadSubjectDocYandexDiskUseCase.Params(MutableSharedFlow(replay = 10), doc, lines))
            }

            // A refused token is reported as a connection error.
            assertEquals(Either.Left(Failure.YandexDisk.ConnectionError), result)
            // The file the unload wrote stays, as the single file under exchange/out, with its
            // content unchanged.
            assertEquals(lines.joinToString("\r\n"), File(tmp.root, "exchange/out").walk().single { it.isFile }.readText(cp1251))
            // The status is unchanged, so the document can be unloaded again.
            assertEquals(InventDocStatus.COMPLETED, status)
        }
    }
}
