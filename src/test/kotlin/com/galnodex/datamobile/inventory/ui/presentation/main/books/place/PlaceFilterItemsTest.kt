package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import android.app.Application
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

/** D20: place filter items are added (through the edit screen), edited, deleted and returned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceFilterItemsTest {

    private val byName = PlaceFilterItem(1, PlaceFilterField.NAME, "Склад")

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
