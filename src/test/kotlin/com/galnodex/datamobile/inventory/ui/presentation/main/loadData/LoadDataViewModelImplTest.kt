/*
 * Tests the load-data view model over hand-built dependencies: a temporary folder for exchange
 * files and downloads, a real Room database, and a file-backed preferences store shared by every
 * settings repository. The model's eventFlow is collected on the main dispatcher into
 * LoadDataViewModelEventHandler, which updates the screen state and appends to the actions and
 * notifications lists. Each test licenses the device and writes incoming files or configures an
 * FTP or Yandex Disk server. It then calls loadData and lets awaitEnd pump the Robolectric main
 * looper until the run reports an outcome. Assertions read the screen state, both lists, the
 * database and the files left behind.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProviderImpl
import com.galnodex.component.provider.StringsProviderImpl
import com.galnodex.component.source.SystemStringsSourceImpl
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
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
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.extensions.editItem
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.GetUserFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.*
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.*
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.LoadUsersFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.LoadWriteOffsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.*
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.*
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenState.BookElement
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataViewModelEventHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem

/**
 * The load-data view model runs a load from the exchange (local folder, FTP) as the screen drives
 * it: the view model's events go through the screen's event handler into the screen state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadDataViewModelImplTest {

    /**
     * A fresh folder per test, deleted afterwards; the preferences file, the exchange folders and
     * the downloaded images all live under it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy because tmp.root can be read only after the TemporaryFolder rule has created the
     * folder; reading it during construction would throw. settings, files and licenseProvider are
     * lazy for the same reason, since they depend on it.
     */
    private val prefs by lazy { FilePreferencesDataStore(File(tmp.root, "datastore")) }
    private val settings by lazy {
        prefs.let {
            // All settings repositories read and write through the one prefs store, so a value
            // saved by a test, such as the device id, is what the use cases read.
            SettingsManagerImpl(
                AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
                ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
                SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
                RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
                InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
                SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
            )
        }
    }
    /**
     * Not lazy, since it needs only the application context; closed in tearDown.
     */
    private val database = DmInventDatabaseImpl(app)
    /**
     * verifyExchangeDirs runs once, when the repository is first used, before incoming() creates
     * any file in the exchange folders.
     */
    private val files by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)).apply { verifyExchangeDirs() } }
    /**
     * Shared by the employee loaders and by the assertion that reads an employee back.
     */
    private val employees = EmployeeDbRepositoryImpl(database)
    /**
     * The same provider receives the licence in licensed() and is read by the load use case.
     */
    private val licenseProvider by lazy { LicenseProviderImpl(settings) }
    /**
     * A logger that discards every call.
     */
    private val logger = object : Logger {
        override fun writeError(exception: Throwable) {}
        override fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog) {}
        override fun writeActionIfEnabled(message: String, data: Any?) {}
        override fun writeUserActionIfEnabled(message: String, data: Any?) {}
        override fun writeUserErrorIfEnabled(exception: Throwable) {}
        override fun writeBarcodeIfEnabled(barcodeData: BarcodeData) {}
    }

    /** The load as the app's use case module builds it, over the test's folder and database. */
    private val loadDataFromExchange by lazy {
        // Each repository is built once and shared: the document repositories feed both the
        // doc-with-tasks and the doc-log loaders, and the book repositories also feed the Excel
        // loaders.
        val warehouses = WarehouseDbRepositoryImpl(database)
        val organizations = OrganizationDbRepositoryImpl(database)
        val owners = OwnerDbRepositoryImpl(database)
        val places = PlaceDbRepositoryImpl(database)
        val articles = ArticleDbRepositoryImpl(database)
        val articleBarcodes = ArticleBarcodeDbRepositoryImpl(database)
        val articleDocs = InventArticleDocDbRepositoryImpl(database)
        val subjects = SubjectDbRepositoryImpl(database)
        val subjectBarcodes = SubjectBarcodeDbRepositoryImpl(database)
        val subjectDocs = InventSubjectDocDbRepositoryImpl(database)
        // The FTP and Yandex Disk repositories are each shared by the file fetch and by the image
        // and preview downloads, and read their server settings from settings.
        val ftp = FtpRepository(settings)
        val yandexDisk = YandexDiskRepositoryImpl(settings, files)
        // The NetworkManager passed to the FTP fetch reports a connection unconditionally.
        LoadDataFromExchangeUseCase(
            licenseProvider = licenseProvider,
            settingsManager = settings,
            fileRepository = files,
            loadExchangeFilesFromFtpUseCase = LoadExchangeFilesFromFtpUseCase(
                object : NetworkManager { override val isNetworkConnected = true }, ftp, files,
            ),
            loadExchangeFilesFromYandexDiskUseCase = LoadExchangeFilesFromYandexDiskUseCase(yandexDisk),
            getUserFilesIfExistsAndLoadUseCase = GetUserFilesIfExistsAndLoadUseCase(
                files, LoadUsersFromFileUseCase(files, UserDbRepositoryImpl(database)),
            ),
            downloadImagesFromFtpUseCase = DownloadImagesFromFtpUseCase(ftp, files),
            downloadImagesFromYandexDiskUseCase = DownloadImagesFromYandexDiskUseCase(yandexDisk, files),
            downloadPreviewsFromFtpUseCase = DownloadPreviewsFromFtpUseCase(ftp, files),
            downloadPreviewsFromYandexDiskUseCase = DownloadPreviewsFromYandexDiskUseCase(yandexDisk, files),
            getEmployeeFilesIfExistsAndLoadUseCase = GetEmployeeFilesIfExistsAndLoadUseCase(
                files, LoadEmployeesFromFileUseCase(files, employees),
            ),
            getOrganizationFilesIfExistsAndLoadUseCase = GetOrganizationFilesIfExistsAndLoadUseCase(
                files, LoadOrganizationsFromFileUseCase(files, organizations),
            ),
            getOwnerFilesIfExistsAndLoadUseCase = GetOwnerFilesIfExistsAndLoadUseCase(
                files, LoadOwnersFromFileUseCase(files, owners),
            ),
            getPlaceFilesIfExistsAndLoadUseCase = GetPlaceFilesIfExistsAndLoadUseCase(
                files, LoadPlacesFromFileUseCase(files, places),
            ),
            getWarehouseFilesIfExistsAndLoadUseCase = GetWarehouseFilesIfExistsAndLoadUseCase(
                files, LoadWarehousesFromFileUseCase(files, warehouses),
            ),
            getWriteOffFilesIfExistsAndLoadUseCase = GetWriteOffFilesIfExistsAndLoadUseCase(
                files, LoadWriteOffsFromFileUseCase(files, WriteOffDbRepositoryImpl(database)),
            ),
            getArticleFilesIfExistsAndLoadUseCase = GetArticleFilesIfExistsAndLoadUseCase(
                files, LoadArticlesFromFileUseCase(files, articles),
            ),
            getArticleBarcodeFilesIfExistsAndLoadUseCase = GetArticleBarcodeFilesIfExistsAndLoadUseCase(
                files, LoadArticleBarcodesFromFileUseCase(files, articleBarcodes),
            ),
            getArticleRfidFilesIfExistsAndLoadUseCase = GetArticleRfidFilesIfExistsAndLoadUseCase(
                files, LoadArticleRfidsFromFileUseCase(files, ArticleRfidDbRepositoryImpl(database)),
            ),
            getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase = GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase(
                files, LoadArticleDocWithTasksFromFileUseCase(files, articleDocs, InventArticleTaskDbRepositoryImpl(database)),
            ),
            getInventArticleDocLogFilesIfExistsAndLoadUseCase = GetInventArticleDocLogFilesIfExistsAndLoadUseCase(
                files, LoadArticleDocLogsFromFileUseCase(files, articleDocs, InventArticleLogDbRepositoryImpl(database)),
            ),
            getSubjectFilesIfExistsAndLoadUseCase = GetSubjectFilesIfExistsAndLoadUseCase(
                files, LoadSubjectsFromFileUseCase(files, subjects),
            ),
            getSubjectBarcodeFilesIfExistsAndLoadUseCase = GetSubjectBarcodeFilesIfExistsAndLoadUseCase(
                files, LoadSubjectBarcodesFromFileUseCase(files, subjectBarcodes),
            ),
            getSubjectRfidFilesIfExistsAndLoadUseCase = GetSubjectRfidFilesIfExistsAndLoadUseCase(
                files, LoadSubjectRfidsFromFileUseCase(files, SubjectRfidDbRepositoryImpl(database)),
            ),
            getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase = GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase(
                files, LoadSubjectDocWithTasksFromFileUseCase(files, subjectDocs, InventSubjectTaskDbRepositoryImpl(database)),
            ),
            getInventSubjectDocLogFilesIfExistsAndLoadUseCase = GetInventSubjectDocLogFilesIfExistsAndLoadUseCase(
                files, LoadSubjectDocLogsFromFileUseCase(files, subjectDocs, InventSubjectLogDbRepositoryImpl(database)),
            ),
            subjectsWithDataFromExcelFilesLoader = SubjectsWithDataFromExcelFilesLoader(
                files, employees, organizations, owners, places, subjects, subjectBarcodes, subjectDocs,
            ),
            articlesWithDataFromExcelFilesLoader = ArticlesWithDataFromExcelFilesLoader(
                files, warehouses, articles, articleBarcodes, articleDocs, settings,
            ),
        )
    }

    /**
     * Starts in USUAL; the tests check that it is back in USUAL after a run ends.
     */
    private val state = LoadDataScreenStateImpl(
        LoadDataScreenState.ContentState.USUAL,
        ResourcesProviderImpl(StringsProviderImpl(SystemStringsSourceImpl(app))),
    )
    /**
     * Filled by the handler's callbacks in the order the events arrive; the collector runs on the
     * main looper, the thread the test itself runs on.
     */
    private val actions = mutableListOf<LoadDataScreenAction>()
    private val notifications = mutableListOf<Notification>()
    /**
     * The scope of the collecting screen; cancelled in tearDown so no collector outlives the test.
     */
    private val screen = CoroutineScope(Dispatchers.Main)
    /**
     * Built on first use, after licensed() and after the files are written, with its collector
     * already running.
     */
    private val model by lazy {
        LoadDataViewModelImpl(loadDataFromExchange, logger).also { model ->
            val handler = LoadDataViewModelEventHandler(state)
            screen.launch {
                // The handler turns each event into state changes and passes actions and
                // notifications to the two callbacks.
                model.eventFlow.collect { event -> handler.handle(event, { actions += it }, { notifications += it }) }
            }
            // Idling the main looper runs the launched coroutine until it suspends in collect, so
            // the collector is subscribed before loadData emits; otherwise early events could go
            // uncollected.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun tearDown() = runBlocking {
        // The collector is cancelled first, so it stops before the database and the preferences
        // store are closed.
        screen.cancel()
        database.close()
        prefs.close()
    }

    /**
     * Writes a file into the incoming exchange folder and returns it, so a test can check later
     * whether the load consumed it.
     */
    private fun incoming(name: String, text: String): File =
        files.createIncomingFile(name).apply { writeText(text) }

    /** Lets the main thread run until the screen has been told how the run ended. */
    private fun awaitEnd() {
        // A deadline of WAIT_BOUND_MS; on timeout the loop just ends, and the assertions that
        // follow report the failure.
        val until = System.currentTimeMillis() + WAIT_BOUND_MS
        // Every run starts with InProcess; any other notification (Finished, Failed or Canceled)
        // marks its end.
        while (notifications.none { it != Notification.Loading.InProcess } && System.currentTimeMillis() < until) {
            // Runs the main-thread work posted so far, including the events that the IO threads
            // send back.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the background threads time to make progress between pumps.
            Thread.sleep(10)
        }
        // A last idle runs what was queued after the ending notification, such as a Logout or Exit
        // action.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A licence as the licence use cases install it after checking the licence file. */
    private fun licensed() {
        // saveWorkMode suspends, hence runBlocking.
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        // Without a licence applied the load would run under the provider's unlicensed state;
        // every test calls this before loadData.
        licenseProvider.applyLicense(License.getAvailable(LicenseVariant.Cloud, LicenseSource.Cloud, emptyList()))
    }

    @Test
    fun localExchangeFillsTheBooksAndShowsTheMalformedFileFailing() {
        licensed()
        // Two valid rows, so the employee book reports a count of 2 and the file is removed after
        // loading.
        val employeeFile = incoming("1_employee.dm", "+\n+;E1;Sidorov;77\n+;E2;Petrov;78\n")
        // The second row has an empty id; the expected failure carries that exact line, "+;;No
        // id".
        incoming("1_warehouse.dm", "+\n+;WH1;Main;WB\n+;;No id\n")
        // A users file is included because loading users must end the session with Logout.
        incoming("1_user.dm", "+\n+;U1;0001;secret;Ivanov;1\n")

        model.loadData()
        awaitEnd()

        // The run still finishes as WithSomeData, even though the warehouse file failed.
        assertEquals(listOf(Notification.Loading.InProcess, Notification.Loading.Finished.WithSomeData), notifications.take(2))
        assertEquals(LoadDataScreenState.ContentState.USUAL, state.state)
        assertEquals(LoadDataScreenState.BookData(2), state.bookProgressItems[BookElement.EMPLOYEE])
        assertEquals(Failure.FileExchange.WrongItemFormat("+;;No id"), state.bookProgressItems[BookElement.WAREHOUSE]?.failure)
        // Room refuses queries on the main thread, so the read goes through offMainThread.
        assertEquals("Petrov", offMainThread { (employees.getById("E2") as Either.Right).b.name })
        // A loaded file is consumed from the incoming folder.
        assertFalse(employeeFile.exists())
        // Users were loaded: the session ends.
        assertEquals(listOf<LoadDataScreenAction>(LoadDataScreenAction.Logout), actions)
    }

    @Test
    fun withoutFilesTheRunFails() {
        licensed()

        // No incoming files at all are written before the run.
        model.loadData()
        awaitEnd()

        // With nothing to load, the run fails with FileNotFound.
        assertEquals(Notification.Loading.Failed(Failure.FileExchange.FileNotFound), notifications.last())
        // The failure leaves the book list empty.
        assertTrue(state.bookProgressItems.isEmpty())
    }

    @Test
    fun cancelStopsTheRun() {
        licensed()
        val users = incoming("1_user.dm", "+\n+;U1;0001;secret;Ivanov;1\n")

        // loadData and cancelLoadData are called back to back, without idling the looper in
        // between.
        model.loadData()
        model.cancelLoadData()
        awaitEnd()

        // The last notification is Canceled, not a finished state.
        assertEquals(Notification.Loading.Canceled, notifications.last())
        assertTrue(notifications.none { it is Notification.Loading.Finished })
        // Although a users file was present, no Logout action was sent.
        assertNull(actions.firstOrNull())
        assertEquals(LoadDataScreenState.ContentState.USUAL, state.state)
        // Nothing was loaded: the file waits for the next run.
        assertTrue(users.exists())
    }

    @Test
    fun backDuringARunAsksToCancelAndLeavesOnceCancelled() {
        licensed()
        incoming("1_user.dm", "+\n+;U1;0001;secret;Ivanov;1\n")

        model.loadData()
        // Returns true while a run is active, meaning the press is consumed; the confirmation
        // action arrives once the looper is idled.
        assertTrue(model.handleBackPress())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<LoadDataScreenAction>(LoadDataScreenAction.ShowConfirmCancelLoadingAndExit), actions)

        // The user confirms in the sheet, which marks the exit and cancels the run.
        state.updateExitAfterCancelLoading(true)
        // With exitAfterCancelLoading set to true, the end of the cancelled run produces Exit.
        model.cancelLoadData()
        awaitEnd()

        assertEquals(LoadDataScreenAction.Exit, actions.last())
        // After the run has ended, the back press is no longer consumed.
        assertFalse(model.handleBackPress())
    }

    @Test
    fun ftpExchangeFetchesTheFilesBeforeLoadingThem() {
        licensed()
        // The remote incoming folder is built from the device id "dev-1" saved below, so the fetch
        // looks exactly here.
        val inDir = "/DMInventTOIR/devices/dev-1/exchange/in"
        val server = FakeFtpServer().apply {
            fileSystem = UnixFakeFileSystem().apply {
                add(DirectoryEntry(inDir))
                add(FileEntry("$inDir/1_employee.dm", "+\n+;E1;Sidorov;77\n"))
            }
            // The account's home is the root, so the absolute path above is reachable after login.
            addUserAccount(UserAccount("user", "pass", "/"))
            // Port 0 lets the system pick a free port; after start() serverControlPort holds the
            // real one, which the settings then use.
            serverControlPort = 0
            start()
        }
        // The finally block stops the server even when an assertion fails.
        try {
            runBlocking {
                settings.app().saveDeviceId("dev-1")
                settings.exchange().apply {
                    saveFtpAddress("127.0.0.1")
                    saveFtpPort(server.serverControlPort)
                    saveFtpLogin("user")
                    saveFtpPassword("pass")
                    saveExchangeType(ExchangeType.FTP)
                }
            }

            model.loadData()
            awaitEnd()

            assertEquals(Notification.Loading.Finished.WithSomeData, notifications.last())
            assertEquals(LoadDataScreenState.BookData(1), state.bookProgressItems[BookElement.EMPLOYEE])
            // The history records a message for the downloaded file before the load of that file.
            assertTrue(state.loadStateHistory.any { it.message == "Файл 1_employee.dm скачан" })
        } finally {
            server.stop()
        }
    }

    @Test
    fun yandexDiskExchangeFetchesTheFilesAndTheImagesTheSettingsAskFor() {
        licensed()
        // use closes the disk server at the end, whatever the outcome.
        YandexDiskServerStandIn(tmp.newFolder("disk"), token = "tok").use { disk ->
            disk.fileOf("/DMInventTOIR/devices/dev-1/exchange/in").mkdirs()
            // One article row, so the article book reports a count of 1.
            disk.fileOf("/DMInventTOIR/devices/dev-1/exchange/in/1_article.dm").writeText("+\n+;A1;Chair;;1\n")
            // The image and the preview sit under the folder of article A1, the id loaded from the
            // exchange file.
            disk.fileOf("/DMInventTOIR/resources/images/books/articles/A1").mkdirs()
            disk.fileOf("/DMInventTOIR/resources/images/books/articles/A1/front.jpg").writeText("image")
            disk.fileOf("/DMInventTOIR/resources/previews/books/articles/A1").mkdirs()
            disk.fileOf("/DMInventTOIR/resources/previews/books/articles/A1/front.jpg").writeText("preview")
            runBlocking {
                settings.app().saveDeviceId("dev-1")
                settings.exchange().saveYandexDiskToken("tok")
                // The API URL is written into the preferences directly, through editItem, so the
                // Yandex Disk repository talks to disk.apiUrl.
                prefs.exchangePreferences.editItem(ExchangePreferencesStore.Data.Keys.YANDEX_DISK_API_URL, disk.apiUrl)
                settings.exchange().saveExchangeType(ExchangeType.YANDEX_DISK)
                // FULL_LOAD is the setting under which the run also fetches the article's images
                // and previews.
                settings.inventImages().saveInventImagesLoadMode(InventImagesLoadMode.FULL_LOAD)
            }

            model.loadData()
            awaitEnd()

            assertEquals(Notification.Loading.Finished.WithSomeData, notifications.last())
            assertEquals(LoadDataScreenState.BookData(1), state.bookProgressItems[BookElement.ARTICLE])
            // A fetched exchange file is removed from the disk once it has been loaded.
            assertFalse(disk.fileOf("/DMInventTOIR/devices/dev-1/exchange/in/1_article.dm").exists())
            // Locally the path drops the books segment: resources/images/books/articles/A1 on the
            // disk becomes resources/images/articles/A1 under the test folder, and the same holds
            // for the previews.
            assertEquals("image", File(tmp.root, "resources/images/articles/A1/front.jpg").readText())
            assertEquals("preview", File(tmp.root, "resources/previews/articles/A1/front.jpg").readText())
        }
    }
}
