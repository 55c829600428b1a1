package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookViewModelEventHandler
import org.junit.After
import java.io.File
import java.util.concurrent.Executors
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books.Places.PlaceFilters.EditPlaceFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.PlaceFilterItemsScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.PlaceFilterItemsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D19, D20: the places book, and its filter items added (through the edit screen), edited, deleted and returned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceFilterItemsTest {

    private val byName = PlaceFilterItem(1, PlaceFilterField.NAME, "Склад")
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val places = PlaceDbRepositoryImpl(database)
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() = database.close()

    private fun names(search: String?, filters: List<PlaceFilterItem>) = io.submit<List<String?>> {
        val page = runBlocking {
            places.getPagingSource(search, filters).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, PlaceDbEntityWithData>
        page.data.map { it.name }
    }.get()

    /** D19: the places book searches and filters its rows; a barcode scanned for an organization picks that organization's place. */
    @Test
    fun `searches, filters and returns the place scanned within the organization`() {
        io.submit {
            OrganizationDbRepositoryImpl(database).insert(OrganizationDbEntity().apply { id = "O1"; name = "ООО Ромашка" })
            listOf(Triple("P1", "Склад", "O1"), Triple("P2", "Цех", "O1"), Triple("P3", "Склад дальний", "O2")).forEach { (i, n, o) ->
                places.insert(PlaceDbEntity().apply { id = i; name = n; barcode = if (i == "P2") "pl-2" else "pl-1"; organizationId = o })
            }
        }.get()
        assertEquals(listOf("Склад", "Склад дальний"), names("Скл", emptyList()))
        assertEquals(listOf("Склад", "Цех"), names(null, listOf(PlaceFilterItem(1, PlaceFilterField.ORGANIZATION, "ООО Ромашка"))))

        val settings = FilePreferencesDataStore(File(app.getDir("place-book", Context.MODE_PRIVATE), "datastore")).let {
            SettingsManagerImpl(
                AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
                ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
                SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
                RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
                InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
                SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
            )
        }
        runBlocking { settings.inventSubject().saveUseOrganizations(true) }
        awaitUntil { settings.inventSubject.isUseOrganizations }
        val model = PlaceBookViewModelImpl(
            "O2", places, GetPlaceByBarcodeUseCase(places), GetPlaceByBarcodeAndOrganizationUseCase(places), settings,
        )
        val state = PlaceBookScreenState(isSelectMode = true)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = PlaceBookActionHandler(model, state, navigator) { _, _ -> }
        val events = model.recordEvents()

        actions.handle(PlaceBookScreenAction.BarcodeScan(BarcodeData("pl-1")))
        awaitUntil { events.any { it is PlaceBookViewModel.Event.ScanBarcode.PlaceFound } }
        runBlocking { events.forEach { PlaceBookViewModelEventHandler(state).handle(it, actions::handle) { } } }
        val result = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.ChoosePlace
        assertEquals("P3", result.place.id)
    }

    @Test
    fun `adds, edits and deletes filter items and returns the list`() {
        val model = PlaceFilterItemsViewModelImpl(mutableListOf(byName))
        val state = PlaceFilterItemsScreenState()
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = PlaceFilterItemsScreenActionHandler(model, state, navigator)
        val events = model.recordEvents()
        val eventHandler = PlaceFilterItemsViewModelEventHandler(state)
        fun settle() {
            awaitUntil { events.isNotEmpty() }
            events.forEach(eventHandler::handle)
            events.clear()
        }
        actions.handle(PlaceFilterItemsScreenAction.Initialize)
        settle()

        // Adding opens the edit screen with a new item of the next id.
        actions.handle(PlaceFilterItemsScreenAction.NavigateToAddNewItem)
        val newItem = (navigation.removeAt(0) as NavigatorEvent.Directions).navigationData.bundle
            .getParcelable<PlaceFilterItem>(EditPlaceFilterItem_FILTER_ARG)!!
        assertEquals(2L, newItem.id)

        // The edit screen refuses an empty value, then returns the item with the organization set.
        val editModel = EditPlaceFilterItemViewModelImpl()
        val editState = EditPlaceFilterItemScreenStateImpl(newItem)
        val editActions = EditPlaceFilterItemActionHandler(editModel, editState, navigator) { _, _ -> }
        val editEvents = editModel.recordEvents()
        val editEventHandler = EditPlaceFilterItemViewModelEventHandler(editState)
        val notifications = mutableListOf<EditPlaceFilterItemScreenEvent.Notification>()
        fun settleEdit(count: Int) {
            awaitUntil { editEvents.size >= count }
            runBlocking { editEvents.forEach { editEventHandler.handle(it, { a -> editActions.handle(a) }) { n -> notifications += n } } }
            editEvents.clear()
        }
        editActions.handle(EditPlaceFilterItemScreenAction.Save)
        settleEdit(1)
        assertEquals(listOf(EditPlaceFilterItemScreenEvent.Notification.FilterValueIsEmpty), notifications)
        editActions.handle(EditPlaceFilterItemScreenAction.ChangeFilterBy(PlaceFilterField.ORGANIZATION))
        settleEdit(1)
        editActions.handle(EditPlaceFilterItemScreenAction.InputValue("ООО Ромашка"))
        settleEdit(1)
        editActions.handle(EditPlaceFilterItemScreenAction.Save)
        settleEdit(1)
        val returned = ((navigation.removeAt(0) as NavigatorEvent.NavigateUp).result as NavigatorResult.PlaceFilterUpdated).filterItem
        assertEquals(PlaceFilterItem(2, PlaceFilterField.ORGANIZATION, "ООО Ромашка"), returned)

        actions.handle(PlaceFilterItemsScreenAction.AddOrUpdateItem(returned))
        settle()
        actions.handle(PlaceFilterItemsScreenAction.AddOrUpdateItem(byName.copy(filterValue = "Цех")))
        settle()
        actions.handle(PlaceFilterItemsScreenAction.DeleteItem(returned))
        settle()
        assertEquals(listOf(byName.copy(filterValue = "Цех")), state.filterItems.toList())

        actions.handle(PlaceFilterItemsScreenAction.SaveFiltersAndExit)
        val result = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.PlaceFiltersListUpdated
        assertEquals(listOf(byName.copy(filterValue = "Цех")), result.filterItems)
    }

    private companion object {
        const val EditPlaceFilterItem_FILTER_ARG = EditPlaceFilter.FILTER_ARG
    }
}
