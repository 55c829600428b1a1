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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** D2: the subjects book searches its rows, and a scanned barcode opens its subject's card. */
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

    private fun names(search: String?) = io.submit<List<String?>> {
        val page = runBlocking {
            subjects.getPagingSource(search, emptyList(), SubjectsFilter.ALL_DATA).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, SubjectDbEntityWithData>
        page.data.map { it.name }
    }.get()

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

        val files = FileRepositoryImpl(FileStorageImpl(app))
        val ftp = FtpRepository(settings)
        val yandexDisk = YandexDiskRepositoryImpl(settings, files)
        val rfids = SubjectRfidDbRepositoryImpl(database)
        val model = SubjectBookViewModelImpl(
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
}
