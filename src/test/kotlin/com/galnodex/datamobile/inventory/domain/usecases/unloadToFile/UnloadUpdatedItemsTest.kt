/*
 * Checks that subject barcodes and RFID tags marked isUpdated are written one CSV per kind, and
 * are then unmarked, for the local, FTP and Yandex Disk exchange types. Each test instance builds
 * its own database object. setUp seeds two barcodes of s1 with only 4600002 marked, plus one
 * marked tag of s2, and tearDown closes the database. The expected file text is a "+" line, CRLF,
 * then one "+;subject;value" line for the marked record, read as Windows-1251. barcodesUseCase
 * builds the three unloaders with the same settings, so the type given to unloadSettings decides
 * where the files go.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedRfidsUseCase
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import java.io.File
import java.nio.charset.Charset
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

/** Subject barcodes and RFID tags changed on the device, unloaded locally, to FTP and to Yandex Disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnloadUpdatedItemsTest {

    /**
     * Each test gets a fresh temporary root, and JUnit deletes it afterwards. The local exchange
     * folder and the disk's folder both live under it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * This is built when JUnit creates the test instance, which happens once per test, and
     * tearDown closes it.
     */
    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val barcodes = SubjectBarcodeDbRepositoryImpl(database)
    private val rfids = SubjectRfidDbRepositoryImpl(database)
    /**
     * This is lazy because tmp.root throws until the rule has created the folder. The rule runs
     * after the field initializers, so the first use has to come inside a test.
     */
    private val fileRepository by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)) }

    /**
     * The first barcode of s1 is left unmarked, so the unload must skip it. Only 4600002 and the
     * tag E200 are expected in the files.
     */
    @Before
    fun setUp() = offMainThread {
        database.activeDatabase().subjectBarcodeDao().run {
            insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600001" })
            insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600002"; isUpdated = true })
        }
        database.activeDatabase().subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s2"; value = "E200"; isUpdated = true })
        // The trailing Unit makes the block, and so setUp, return Unit. That compiles to the void
        // method JUnit requires for @Before.
        Unit
    }

    @After
    fun tearDown() = database.close()

    /**
     * All three unloaders share the settings, so the exchange type chosen in unloadSettings
     * governs the whole chain.
     */
    private fun barcodesUseCase(settings: SettingsManager) = UnloadSubjectUpdatedBarcodesUseCase(
        barcodes, settings,
        UnloadSubjectBarcodesLocalUseCase(fileRepository, settings),
        UnloadSubjectBarcodesFtpUseCase(FtpRepository(settings), settings),
        UnloadSubjectBarcodesYandexDiskUseCase(settings, fileRepository, YandexDiskRepositoryImpl(settings, fileRepository)),
    )

    /**
     * Counts the barcodes that are still marked. The cast to Either.Right makes a failed query
     * throw instead of being counted. A result of 0 after an unload shows the marks were cleared.
     */
    private val updatedBarcodes get() = offMainThread { (barcodes.getUpdatedList() as Either.Right).b.size }

    @Test
    fun `changed barcodes and tags become book files of the local out folder, once`() = offMainThread {
        // With the LOCAL type, the files land in exchange/out under the temporary root.
        val settings = unloadSettings(ExchangeType.LOCAL)
        val items = UnloadSubjectUpdatedItemsUseCase(
            barcodesUseCase(settings),
            UnloadSubjectUpdatedRfidsUseCase(
                rfids, settings,
                UnloadSubjectRfidsLocalUseCase(fileRepository, settings),
                UnloadSubjectRfidsFtpUseCase(FtpRepository(settings), settings),
                UnloadSubjectRfidsYandexDiskUseCase(settings, fileRepository, YandexDiskRepositoryImpl(settings, fileRepository)),
            ),
        )

        // The first run finds marked rows of both kinds and answers Right(true).
        assertEquals(Either.Right(true), items.run(UnloadSubjectUpdatedItemsUseCase.Params()))

        // Each file name carries a prefix before its first underscore, so the map is keyed by the
        // rest. For example, a_subject_barcode.csv becomes subject_barcode.csv. The !! fails the
        // test if the out folder was never made.
        val out = File(tmp.root, "exchange/out").listFiles()!!.associateBy { it.name.substringAfter('_') }
        val cp1251 = Charset.forName("Windows-1251")
        // Only the marked 4600002 appears. The file has the "+" line, CRLF, then subject and
        // value, with no line break at the end.
        assertEquals("+\r\n+;s1;4600002", out.getValue("subject_barcode.csv").readText(cp1251))
        assertEquals("+\r\n+;s2;E200", out.getValue("subject_rfid.csv").readText(cp1251))
        // The marks are cleared: a second unload finds nothing.
        assertEquals(
            Either.Left(Failure.Feature.Invent.UnloadUpdatedItems.NoSubjectItemsToUnload),
            items.run(UnloadSubjectUpdatedItemsUseCase.Params())
        )
    }

    @Test
    fun `changed barcodes go to the out folder of the FTP server`() {
        // The server is started outside offMainThread and stopped in finally, so a failed
        // assertion does not leave its port open.
        val server = startFtpServer()
        try {
            // ftpSettings is called after startFtpServer, so it reads the bound port.
            val result = offMainThread { barcodesUseCase(ftpSettings(server)).run(UnloadSubjectUpdatedBarcodesUseCase.Params()) }

            assertEquals(Either.Right(true), result)
            // The path ends in dev1, the device id that unloadSettings returns. filterIsInstance
            // drops directories, and single() demands exactly one file.
            val sent = server.fileSystem.listFiles("/DMInventTOIR/devices/dev1/exchange/out").filterIsInstance<FileEntry>().single()
            assertEquals(true, sent.name.endsWith("_subject_barcode.csv"))
            // The server keeps the uploaded bytes, and they decode to the same text as the local
            // file.
            assertEquals("+\r\n+;s1;4600002", sent.createInputStream().readBytes().toString(Charset.forName("Windows-1251")))
            // The FTP unload clears the marks as well.
            assertEquals(0, updatedBarcodes)
        } finally {
            server.stop()
        }
    }

    @Test
    fun `changed barcodes go to the out folder of the Yandex Disk`() {
        // The disk serves files from its own temporary folder and is given the token "tok", the
        // same token the settings below carry. use closes the disk when the block ends.
        YandexDiskServerStandIn(tmp.newFolder("disk"), token = "tok").use { disk ->
            val yandexDisk = ExchangeYandexDiskSettingsEntity(token = "tok", apiUrl = disk.apiUrl)
            val result = offMainThread {
                // The YANDEX_DISK type comes with the disk's API address. The Yandex Disk unloader
                // also holds fileRepository, whose out folder is checked afterwards.
                barcodesUseCase(unloadSettings(ExchangeType.YANDEX_DISK, yandexDisk = yandexDisk)).run(UnloadSubjectUpdatedBarcodesUseCase.Params())
            }

            assertEquals(Either.Right(true), result)
            // fileOf maps the remote out path to a folder on this machine. single { it.isFile }
            // demands exactly one file there.
            val sent = disk.fileOf("/DMInventTOIR/devices/dev1/exchange/out").listFiles()!!.single { it.isFile }
            assertEquals(true, sent.name.endsWith("_subject_barcode.csv"))
            assertEquals("+\r\n+;s1;4600002", sent.readText(Charset.forName("Windows-1251")))
            // The local copy is gone once sent.
            assertEquals(0, File(tmp.root, "exchange/out").listFiles()!!.size)
            // The marks are cleared after a Yandex Disk unload too.
            assertEquals(0, updatedBarcodes)
        }
    }
}
