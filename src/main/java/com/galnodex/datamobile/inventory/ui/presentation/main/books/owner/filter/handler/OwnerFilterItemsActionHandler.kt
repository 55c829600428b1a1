/*
 * Handles the owner filter items screen's actions. List changes go to the view model, adding and
 * editing navigate to the edit screen, and saving or resetting navigates up with
 * OwnerFiltersListUpdated. A new item's id is worked out from the list the screen currently shows.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModel

/**
 * The screen and the saved-state collector depend on this interface, not on the class below.
 */
interface OwnerFilterItemsActionHandler : ScreenActionHandler<OwnerFilterItemsScreenAction>

/**
 * Items are kept by the view model; adding and editing open the edit screen, whose result comes back
 * as AddOrUpdateItem. Saving returns the list to the owners book, resetting returns an empty one.
 */
class OwnerFilterItemsScreenActionHandler(
    private val model: OwnerFilterItemsViewModel,
    private val state: OwnerFilterItemsScreenState,
    private val navigator: Navigator,
) : OwnerFilterItemsActionHandler {

    override fun handle(action: OwnerFilterItemsScreenAction) {
        when (action) {
            OwnerFilterItemsScreenAction.Initialize -> model.initialize()
            // Example: shown ids 1 and 4 give id 5, and an empty list gives 1. The item starts as
            // NAME with an empty value, which EditOwnerFilterItemViewModelImpl refuses to save.
            OwnerFilterItemsScreenAction.NavigateToAddNewItem -> navigator.navigate(
                AppDestinations.Main.Books.Owners.OwnerFilters.EditOwnerFilter.data(
                    // A new item takes the next free id, so it is added, not put over another.
                    OwnerFilterItem(
                        id = (state.filterItems.maxOfOrNull { it.id } ?: 0L) + 1,
                        filterBy = OwnerFilterField.NAME,
                        filterValue = "",
                    )
                )
            )
            is OwnerFilterItemsScreenAction.NavigateToEditItem ->
                navigator.navigate(AppDestinations.Main.Books.Owners.OwnerFilters.EditOwnerFilter.data(action.item))
            is OwnerFilterItemsScreenAction.AddOrUpdateItem -> model.addOrUpdateFilterItem(action.item)
            is OwnerFilterItemsScreenAction.DeleteItem -> model.deleteFilter(action.item)
            // toList copies the shown items, so the result does not follow later changes to the
            // state list.
            OwnerFilterItemsScreenAction.SaveFiltersAndExit ->
                navigator.navigateUp(NavigatorResult.OwnerFiltersListUpdated(state.filterItems.toList()))
            // Only the result is empty; the view model's list is left as it is.
            OwnerFilterItemsScreenAction.ResetAllFiltersAndExit ->
                navigator.navigateUp(NavigatorResult.OwnerFiltersListUpdated(emptyList()))
        }
    }
}

/**
 * Remembered without keys, so the first model, state and navigator stay in use.
 */
@Composable
fun rememberOwnerFilterItemsActionHandler(
    model: OwnerFilterItemsViewModel,
    state: OwnerFilterItemsScreenState,
    navigator: Navigator,
): OwnerFilterItemsActionHandler = remember { OwnerFilterItemsScreenActionHandler(model, state, navigator) }
