/*
 * Dispatches the place filter list screen's actions. Changes to the list are delegated to the view
 * model, while the screen state supplies the current items, both for choosing a new item's id and
 * for the result sent back. The interface lets callers depend on ScreenActionHandler of these
 * actions instead of the concrete class, and the remember function builds the concrete class once.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModel

interface PlaceFilterItemsActionHandler : ScreenActionHandler<PlaceFilterItemsScreenAction>

/**
 * Items are kept by the view model; adding and editing open the edit screen, whose result comes back
 * as AddOrUpdateItem. Saving returns the list to the places book, resetting returns an empty one.
 */
class PlaceFilterItemsScreenActionHandler(
    private val model: PlaceFilterItemsViewModel,
    private val state: PlaceFilterItemsScreenState,
    private val navigator: Navigator,
) : PlaceFilterItemsActionHandler {

    override fun handle(action: PlaceFilterItemsScreenAction) {
        when (action) {
            PlaceFilterItemsScreenAction.Initialize -> model.initialize()
            // Worked example: with items of ids 2, 5 and 3, the new item gets id 6; with no items,
            // maxOfOrNull gives null and the id is 1. The new item starts with filterBy NAME and
            // an empty value.
            PlaceFilterItemsScreenAction.NavigateToAddNewItem -> navigator.navigate(
                AppDestinations.Main.Books.Places.PlaceFilters.EditPlaceFilter.data(
                    // A new item takes the next free id, so it is added, not put over another.
                    PlaceFilterItem(
                        id = (state.filterItems.maxOfOrNull { it.id } ?: 0L) + 1,
                        filterBy = PlaceFilterField.NAME,
                        filterValue = "",
                    )
                )
            )
            is PlaceFilterItemsScreenAction.NavigateToEditItem ->
                navigator.navigate(AppDestinations.Main.Books.Places.PlaceFilters.EditPlaceFilter.data(action.item))
            is PlaceFilterItemsScreenAction.AddOrUpdateItem -> model.addOrUpdateFilterItem(action.item)
            is PlaceFilterItemsScreenAction.DeleteItem -> model.deleteFilter(action.item)
            // toList takes a new list of the items as they are now, so the list passed back does
            // not follow later changes to the state list.
            PlaceFilterItemsScreenAction.SaveFiltersAndExit ->
                navigator.navigateUp(NavigatorResult.PlaceFiltersListUpdated(state.filterItems.toList()))
            // Resetting changes neither the view model nor the screen state; only an empty list is
            // returned to the previous screen.
            PlaceFilterItemsScreenAction.ResetAllFiltersAndExit ->
                navigator.navigateUp(NavigatorResult.PlaceFiltersListUpdated(emptyList()))
        }
    }
}

/**
 * Remembered without keys, so the first model, state and navigator are kept for the whole time the
 * handler stays in composition.
 */
@Composable
fun rememberPlaceFilterItemsActionHandler(
    model: PlaceFilterItemsViewModel,
    state: PlaceFilterItemsScreenState,
    navigator: Navigator,
): PlaceFilterItemsActionHandler = remember { PlaceFilterItemsScreenActionHandler(model, state, navigator) }
