package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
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
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Subject barcodes and RFID tags changed on the device, unloaded locally, to FTP and to Yandex Disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnloadUpdatedItemsTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val barcodes = SubjectBarcodeDbRepositoryImpl(database)
    private val rfids = SubjectRfidDbRepositoryImpl(database)
    private val fileRepository by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)) }

    @Before
    fun setUp() = offMainThread {
        database.activeDatabase().subjectBarcodeDao().run {
            insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600001" })
            insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600002"; isUpdated = true })
        }
        database.activeDatabase().subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s2"; value = "E200"; isUpdated = true })
        Unit
    }

    @After
    fun tearDown() = database.close()

    /** Only the app and exchange settings are read by the unloaders. */
    private fun settings(exchange: ExchangeSettingsEntity) = Proxy.newProxyInstance(
        SettingsManager::class.java.classLoader, arrayOf(SettingsManager::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getExchange" -> exchange
            "getApp" -> AppSettingsEntity(
                deviceId = "dev1", isLoggerEnabled = false, isWriteBarcodeLog = false, isWriteNetworkLog = false,
                powerSavingMode = PowerSavingMode.entries.first(), isFirstLaunch = false, applicationVerifyTimestamp = null,
                terminalName = "", isRejectMigrationFromInvent = false, lastAppVersionCode = 0, isNeedShowChangelog = false,
            )
            else -> throw UnsupportedOperationException(method.name)
        }
    } as SettingsManager

    private fun exchange(
        type: ExchangeType,
        ftp: ExchangeFtpSettingsEntity? = null,
        yandexDisk: ExchangeYandexDiskSettingsEntity? = null,
    ) = ExchangeSettingsEntity(type, ftp, yandexDisk, Encoding.UTF_8, Encoding.WINDOWS_1251, false, false)

    private fun barcodesUseCase(settings: SettingsManager) = UnloadSubjectUpdatedBarcodesUseCase(
        barcodes, settings,
        UnloadSubjectBarcodesLocalUseCase(fileRepository, settings),
        UnloadSubjectBarcodesFtpUseCase(FtpRepository(settings), settings),
        UnloadSubjectBarcodesYandexDiskUseCase(settings, fileRepository, YandexDiskRepositoryImpl(settings, fileRepository)),
    )

    private val updatedBarcodes get() = offMainThread { (barcodes.getUpdatedList() as Either.Right).b.size }

    @Test
    fun `changed barcodes and tags become book files of the local out folder, once`() = offMainThread {
        val settings = settings(exchange(ExchangeType.LOCAL))
        val items = UnloadSubjectUpdatedItemsUseCase(
            barcodesUseCase(settings),
            UnloadSubjectUpdatedRfidsUseCase(
                rfids, settings,
                UnloadSubjectRfidsLocalUseCase(fileRepository, settings),
                UnloadSubjectRfidsFtpUseCase(FtpRepository(settings), settings),
                UnloadSubjectRfidsYandexDiskUseCase(settings, fileRepository, YandexDiskRepositoryImpl(settings, fileRepository)),
            ),
        )

        assertEquals(Either.Right(true), items.run(UnloadSubjectUpdatedItemsUseCase.Params()))

        val out = File(tmp.root, "exchange/out").listFiles()!!.associateBy { it.name.substringAfter('_') }
        val cp1251 = Charset.forName("Windows-1251")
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
        val server = FakeFtpServer().apply {
            fileSystem = UnixFakeFileSystem().apply { add(DirectoryEntry("/")) }
            addUserAccount(UserAccount("user", "pass", "/"))
            serverControlPort = 0
            start()
        }
        try {
            val ftp = ExchangeFtpSettingsEntity("127.0.0.1", server.serverControlPort, "user", "pass", false, false)
            val result = offMainThread { barcodesUseCase(settings(exchange(ExchangeType.FTP, ftp = ftp))).run(UnloadSubjectUpdatedBarcodesUseCase.Params()) }

            assertEquals(Either.Right(true), result)
            val sent = server.fileSystem.listFiles("/DMInventTOIR/devices/dev1/exchange/out").filterIsInstance<FileEntry>().single()
            assertEquals(true, sent.name.endsWith("_subject_barcode.csv"))
            assertEquals("+\r\n+;s1;4600002", sent.createInputStream().readBytes().toString(Charset.forName("Windows-1251")))
            assertEquals(0, updatedBarcodes)
        } finally {
            server.stop()
        }
    }

    @Test
    fun `changed barcodes go to the out folder of the Yandex Disk`() {
        YandexDiskServerStandIn(tmp.newFolder("disk"), token = "tok").use { disk ->
            val yandexDisk = ExchangeYandexDiskSettingsEntity(token = "tok", apiUrl = disk.apiUrl)
            val result = offMainThread {
                barcodesUseCase(settings(exchange(ExchangeType.YANDEX_DISK, yandexDisk = yandexDisk))).run(UnloadSubjectUpdatedBarcodesUseCase.Params())
            }

            assertEquals(Either.Right(true), result)
            val sent = disk.fileOf("/DMInventTOIR/devices/dev1/exchange/out").listFiles()!!.single { it.isFile }
            assertEquals(true, sent.name.endsWith("_subject_barcode.csv"))
            assertEquals("+\r\n+;s1;4600002", sent.readText(Charset.forName("Windows-1251")))
            // The local copy is gone once sent.
            assertEquals(0, File(tmp.root, "exchange/out").listFiles()!!.size)
            assertEquals(0, updatedBarcodes)
        }
    }
}
