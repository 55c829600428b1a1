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
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler.OrganizationBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.EditOwnerFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler.EditOwnerFilterItemViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.OwnerFilterItemsScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.OwnerFilterItemsViewModelEventHandler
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

    /** D18, D22: an owner filter item takes the organization searched for and picked in the organizations book. */
    @Test
    fun `a filter item is added with the organization picked in its book and returned`() {
        val organizations = OrganizationDbRepositoryImpl(database)
        io.submit {
            listOf("O1" to "ООО Ромашка", "O2" to "АО Лютик").forEach { (i, n) -> organizations.insert(OrganizationDbEntity().apply { id = i; name = n }) }
        }.get()
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val model = OwnerFilterItemsViewModelImpl(mutableListOf())
        val state = OwnerFilterItemsScreenState()
        val actions = OwnerFilterItemsScreenActionHandler(model, state, navigator)
        val events = model.recordEvents()
        actions.handle(OwnerFilterItemsScreenAction.Initialize)
        awaitUntil { events.isNotEmpty() }

        actions.handle(OwnerFilterItemsScreenAction.NavigateToAddNewItem)
        val newItem = (navigation.removeAt(0) as NavigatorEvent.Directions).navigationData.bundle
            .getParcelable<OwnerFilterItem>(AppDestinations.Main.Books.Owners.OwnerFilters.EditOwnerFilter.FILTER_ARG)!!
        val edit = EditOwnerFilterItemViewModelImpl()
        val editState = EditOwnerFilterItemScreenState(newItem)
        val editActions = EditOwnerFilterItemActionHandler(edit, editState, navigator) { _, _ -> }
        val editEvents = edit.recordEvents()
        fun settleEdit() {
            awaitUntil { editEvents.isNotEmpty() }
            runBlocking { editEvents.forEach { EditOwnerFilterItemViewModelEventHandler(editState).handle(it, { a -> editActions.handle(a) }) { } } }
            editEvents.clear()
        }
        editActions.handle(EditOwnerFilterItemScreenAction.NavigateSelectOrganization)
        val bookDirections = (navigation.removeAt(0) as NavigatorEvent.Directions).navigationData
        assertEquals(AppDestinations.Main.Books.Organizations.data(isSelectMode = true).destination, bookDirections.destination)

        // The organizations book searches its rows; the tapped one goes back.
        val organizationPage = io.submit<List<OrganizationDbEntity>> {
            val page = runBlocking { organizations.getPagingSource("Ром").load(PagingSource.LoadParams.Refresh(null, 50, false)) }
            (page as PagingSource.LoadResult.Page<Int, OrganizationDbEntity>).data
        }.get()
        assertEquals(listOf("ООО Ромашка"), organizationPage.map { it.name })
        OrganizationBookActionHandler(OrganizationBookViewModelImpl(organizations), navigator)
            .handle(OrganizationBookScreenAction.SelectOrganizationOnNavigateBack(organizationPage.single().fromDbEntity()))
        val picked = (navigation.removeAt(0) as NavigatorEvent.NavigateUp).result as NavigatorResult.ChooseOrganization

        // As the edit screen does with the result: the field becomes the organization, the value its name.
        editActions.handle(EditOwnerFilterItemScreenAction.ChangeFilterData(
            editState.filterItem.copy(filterBy = OwnerFilterField.ORGANIZATION, filterValue = picked.organization.name!!)
        ))
        settleEdit()
        editActions.handle(EditOwnerFilterItemScreenAction.Save)
        settleEdit()
        val saved = ((navigation.removeAt(0) as NavigatorEvent.NavigateUp).result as NavigatorResult.OwnerFilterUpdated).filterItem

        events.clear()
        actions.handle(OwnerFilterItemsScreenAction.AddOrUpdateItem(saved))
        awaitUntil { events.isNotEmpty() }
        events.forEach(OwnerFilterItemsViewModelEventHandler(state)::handle)
        actions.handle(OwnerFilterItemsScreenAction.SaveFiltersAndExit)
        val result = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.OwnerFiltersListUpdated
        assertEquals(listOf(OwnerFilterItem(1, OwnerFilterField.ORGANIZATION, "ООО Ромашка")), result.filterItems)
    }
}
