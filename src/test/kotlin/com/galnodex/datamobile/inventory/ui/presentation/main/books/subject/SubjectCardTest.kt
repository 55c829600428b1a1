package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.SubjectCardViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** D4: a subject's card shows its details and, with images kept on the device, its photo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubjectCardTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val subjects = SubjectDbRepositoryImpl(database)
    private val settings = FilePreferencesDataStore(File(app.getDir("subject-card", Context.MODE_PRIVATE), "datastore")).let {
        SettingsManagerImpl(
            AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
            ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
            SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
            RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
            InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
            SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
        )
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun `shows the subject with its organization and its photo`() {
        Executors.newSingleThreadExecutor().submit {
            OrganizationDbRepositoryImpl(database).insert(OrganizationDbEntity().apply { id = "O1"; name = "ООО Ромашка" })
            subjects.insert(SubjectDbEntity().apply { id = "S1"; name = "Стол"; inventoryNumber = "00-0001"; organizationId = "O1" })
        }.get()
        val files = FileRepositoryImpl(FileStorageImpl(app))
        File(files.getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, "S1")).parentFile!!.apply { mkdirs() }
            .resolve("front.jpg").writeBytes(byteArrayOf(1))
        runBlocking { settings.inventImages().saveInventImagesLoadMode(InventImagesLoadMode.LOCAL) }
        awaitUntil { settings.inventImages.inventImagesLoadMode == InventImagesLoadMode.LOCAL }

        val model = SubjectCardViewModelImpl(
            "S1", GetSubjectByIdUseCase(subjects), GetImagesUseCase(files), GetPreviewsUseCase(files), CreateImageUseCase(files),
            DownloadImagesByIdFromFtpUseCase(FtpRepository(settings), files),
            DownloadImagesByIdFromYandexDiskUseCase(YandexDiskRepositoryImpl(settings, files), files), files, settings,
        )
        val state = SubjectCardScreenStateImpl("S1")
        val eventHandler = SubjectCardViewModelEventHandler(state)
        val events = model.recordEvents()

        model.initialize()
        awaitUntil { events.any { it is SubjectCardViewModel.Event.LoadImages.Finished } }
        runBlocking { events.forEach { eventHandler.handle(it, { }, { }) } }
        assertEquals(SubjectCardScreenState.ContentState.USUAL, state.contentState)
        assertEquals("Стол", state.subject?.name)
        assertEquals("00-0001", state.subject?.inventoryNumber)
        assertEquals("ООО Ромашка", state.subject?.organization?.name)
        assertEquals(listOf("front.jpg"), state.images.map { it.imageFile.name })
    }
}
