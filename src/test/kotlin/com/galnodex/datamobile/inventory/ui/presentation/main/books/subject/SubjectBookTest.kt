package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.*
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookViewModelEventHandler
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.ftpSettings
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.handleChooseOwnerResultState
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** D2: the subjects book searches and filters its rows, and a scanned barcode opens its subject's card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubjectBookTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val subjects = SubjectDbRepositoryImpl(database)
    private val barcodes = SubjectBarcodeDbRepositoryImpl(database)
    private val io = Executors.newSingleThreadExecutor()
    private val settings = FilePreferencesDataStore(File(app.getDir("subject-book", Context.MODE_PRIVATE), "datastore")).let {
        SettingsManagerImpl(
            AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
            ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
            SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
            RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
            InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
            SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
        )
    }

    /** Writes nothing: the book only logs failed unloads. */
    private val logger = object : Logger {
        override fun writeError(exception: Throwable) = Unit
        override fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog) = Unit
        override fun writeActionIfEnabled(message: String, data: Any?) = Unit
        override fun writeUserActionIfEnabled(message: String, data: Any?) = Unit
        override fun writeUserErrorIfEnabled(exception: Throwable) = Unit
        override fun writeBarcodeIfEnabled(barcodeData: BarcodeData) = Unit
    }

    @After
    fun tearDown() = database.close()

    private fun names(search: String?, filterItems: List<SubjectFilterItem> = emptyList()) = io.submit<List<String?>> {
        val page = runBlocking {
            subjects.getPagingSource(search, filterItems, SubjectsFilter.ALL_DATA).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, SubjectDbEntityWithData>
        page.data.map { it.name }
    }.get()

    /** The book as its route builds it; unloads go over the exchange that [settings] names. */
    private fun bookModel(settings: SettingsManager): SubjectBookViewModelImpl {
        val files = FileRepositoryImpl(FileStorageImpl(app))
        val ftp = FtpRepository(settings)
        val yandexDisk = YandexDiskRepositoryImpl(settings, files)
        val rfids = SubjectRfidDbRepositoryImpl(database)
        return SubjectBookViewModelImpl(
            GetSubjectListByBarcodeUseCase(subjects, FormatBarcodeUseCase()),
            GetSubjectListByRfidUseCase(rfids),
            UnloadBookItemPhotosToFtpUseCase(ftp, files),
            UnloadBookItemPhotosToYandexDiskUseCase(yandexDisk, files),
            UnloadSubjectUpdatedItemsUseCase(
                UnloadSubjectUpdatedBarcodesUseCase(
                    barcodes, settings, UnloadSubjectBarcodesLocalUseCase(files, settings),
                    UnloadSubjectBarcodesFtpUseCase(ftp, settings), UnloadSubjectBarcodesYandexDiskUseCase(settings, files, yandexDisk),
                ),
                UnloadSubjectUpdatedRfidsUseCase(
                    rfids, settings, UnloadSubjectRfidsLocalUseCase(files, settings),
                    UnloadSubjectRfidsFtpUseCase(ftp, settings), UnloadSubjectRfidsYandexDiskUseCase(settings, files, yandexDisk),
                ),
            ),
            subjects, settings, LicenseProviderImpl(settings), logger,
        )
    }

    @Test
    fun `searches the subjects and opens the one a scanned barcode finds`() {
        io.submit {
            listOf("S1" to "Стол", "S2" to "Стул", "S3" to "Шкаф").forEach { (i, n) ->
                subjects.insert(SubjectDbEntity().apply { id = i; name = n })
            }
            barcodes.insert(SubjectBarcodeDbEntity().apply { subjectId = "S3"; value = "4600003" })
        }.get()
        assertEquals(listOf("Стол", "Стул", "Шкаф"), names(null))
        assertEquals(listOf("Стол", "Стул"), names("Ст"))

        val model = bookModel(settings)
        val state = SubjectBookScreenState()
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = SubjectBookActionHandler(model, state, navigator) { _, _ -> }
        val eventHandler = SubjectBookViewModelEventHandler(state)
        val events = model.recordEvents()

        model.onBarcodeScanned(BarcodeData("4600003"))
        awaitUntil { events.any { it is SubjectBookViewModel.Event.ScanBarcode.OneSubjectFound } }
        runBlocking { events.forEach { eventHandler.handle(it, { a -> actions.handle(a) }) { } } }
        val directions = navigation.single() as NavigatorEvent.Directions
        assertEquals(AppDestinations.Main.Books.Subjects.SubjectCard.data("S3").destination, directions.navigationData.destination)
        assertEquals("S3", directions.navigationData.bundle.getString(AppDestinations.Main.Books.Subjects.SubjectCard.SUBJECT_ID_ARG))
    }

    /** The owners book returns a scanned owner to the filter item's screen; the applied item keeps that owner's subjects. */
    @Test
    fun `a filter item with the owner picked in the owners book narrows the subjects to that owner's`() {
        val owners = OwnerDbRepositoryImpl(database)
        io.submit {
            listOf("A1" to "Иванов", "A2" to "Петров").forEach { (i, n) -> owners.insert(OwnerDbEntity().apply { id = i; name = n; barcode = "bc-$i" }) }
            listOf(Triple("S1", "Стол", "A1"), Triple("S2", "Стул", "A2"), Triple("S3", "Шкаф", "A1")).forEach { (i, n, o) ->
                subjects.insert(SubjectDbEntity().apply { id = i; name = n; ownerId = o })
            }
        }.get()
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)

        val ownerBook = OwnerBookViewModelImpl("", owners, GetOwnerByBarcodeUseCase(owners), GetOwnerByBarcodeAndOrganizationUseCase(owners), settings)
        val ownerActions = OwnerBookActionHandler(ownerBook, navigator) { _, _ -> }
        val ownerEvents = ownerBook.recordEvents()
        ownerActions.handle(OwnerBookScreenAction.BarcodeScan(BarcodeData("bc-A1")))
        awaitUntil { ownerEvents.any { it is OwnerBookViewModel.Event.ScanBarcode.OwnerFound } }
        runBlocking { ownerEvents.forEach { OwnerBookViewModelEventHandler(OwnerBookScreenState(isSelectMode = true)).handle(it, ownerActions::handle) { } } }
        val chosen = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.ChooseOwner

        val edit = EditSubjectFilterItemViewModelImpl()
        val editState = EditSubjectFilterItemScreenStateImpl(SubjectFilterItem(1, SubjectFilterField.NAME, ""))
        val editEvents = edit.recordEvents()
        handleChooseOwnerResultState(null, chosen, edit, editState)
        awaitUntil { editEvents.isNotEmpty() }
        runBlocking { editState.handleEvent(editEvents.removeAt(0)) { } }
        edit.saveFilter(editState.filterItem)
        awaitUntil { editEvents.isNotEmpty() }
        val item = (editEvents.single() as EditSubjectFilterItemViewModel.Event.SaveFilter.Success).filterItem
        assertEquals(SubjectFilterField.OWNER, item.filterBy)

        val model = bookModel(settings)
        val state = SubjectBookScreenState()
        val actions = SubjectBookActionHandler(model, state, navigator) { _, _ -> }
        val events = model.recordEvents()
        actions.handle(SubjectBookScreenAction.UpdateFilterItems(listOf(item)))
        awaitUntil { events.isNotEmpty() }
        runBlocking { events.forEach { SubjectBookViewModelEventHandler(state).handle(it, { a -> actions.handle(a) }) { } } }
        assertEquals(listOf("Стол", "Шкаф"), names(null, state.filterItems))
    }

    /** D8, D9: the book's menu unloads the changed barcodes and then the photos over FTP. */
    @Test
    fun `the menu unloads the changed barcodes and the photos to the FTP server`() {
        io.submit { barcodes.insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600001"; isUpdated = true }) }.get()
        val files = FileRepositoryImpl(FileStorageImpl(app))
        File(files.getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, "S1")).parentFile!!.apply { mkdirs() }
            .resolve("front.jpg").writeBytes(byteArrayOf(1))
        val server = startFtpServer()
        try {
            val model = bookModel(ftpSettings(server))
            val actions = SubjectBookActionHandler(model, SubjectBookScreenState(), NavigatorImpl()) { _, _ -> }
            val events = model.recordEvents()
            actions.handle(SubjectBookScreenAction.UnloadAllChanges)
            awaitUntil { events.any { it is SubjectBookViewModel.Event.UnloadUpdatedItems.Finished || it is SubjectBookViewModel.Event.Failed } }
            actions.handle(SubjectBookScreenAction.UnloadAllImages)
            awaitUntil { events.any { it is SubjectBookViewModel.Event.ImageExport.Finished || it is SubjectBookViewModel.Event.ImageExport.Failed } }
            val sent = server.allFiles()
            assertTrue(sent.toString(), sent.any { it.startsWith("/DMInventTOIR/devices/dev1/exchange/out/") && it.endsWith("_subject_barcode.csv") })
            assertTrue(sent.toString(), sent.any { it.endsWith("/S1/front.jpg") })
        } finally {
            server.stop()
        }
    }
}
