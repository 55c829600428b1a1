package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** D17: the owners book searches and filters its rows, and a scanned owner goes back to the screen that asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnerBookTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val owners = OwnerDbRepositoryImpl(database)
    private val io = Executors.newSingleThreadExecutor()
    private val settings = FilePreferencesDataStore(File(app.getDir("owner-book", Context.MODE_PRIVATE), "datastore")).let {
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

    private fun names(search: String?, filters: List<OwnerFilterItem>) = io.submit<List<String?>> {
        val page = runBlocking {
            owners.getPagingSource(search, filters).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, OwnerDbEntityWithData>
        page.data.map { it.name }
    }.get()

    @Test
    fun `searches, filters and returns the scanned owner`() {
        io.submit {
            OrganizationDbRepositoryImpl(database).insert(OrganizationDbEntity().apply { id = "O1"; name = "ООО Ромашка" })
            listOf(Triple("A1", "Иванов", "O1"), Triple("A2", "Петров", "O2"), Triple("A3", "Сидоров", "O1")).forEach { (i, n, o) ->
                owners.insert(OwnerDbEntity().apply { id = i; name = n; barcode = "bc-$i"; organizationId = o })
            }
        }.get()
        assertEquals(listOf("Иванов", "Петров", "Сидоров"), names(null, emptyList()))
        assertEquals(listOf("Петров"), names("Пет", emptyList()))
        assertEquals(listOf("Иванов", "Сидоров"), names(null, listOf(OwnerFilterItem(1, OwnerFilterField.ORGANIZATION, "ООО Ромашка"))))

        val model = OwnerBookViewModelImpl(
            "", owners, GetOwnerByBarcodeUseCase(owners), GetOwnerByBarcodeAndOrganizationUseCase(owners), settings,
        )
        val state = OwnerBookScreenState(isSelectMode = true)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = OwnerBookActionHandler(model, navigator) { _, _ -> }
        val eventHandler = OwnerBookViewModelEventHandler(state)
        val events = model.recordEvents()

        actions.handle(OwnerBookScreenAction.BarcodeScan(BarcodeData("bc-A2")))
        awaitUntil { events.any { it is OwnerBookViewModel.Event.ScanBarcode.OwnerFound } }
        runBlocking { events.forEach { eventHandler.handle(it, actions::handle) { } } }
        val result = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.ChooseOwner
        assertEquals("A2", result.owner.id)
    }
}
