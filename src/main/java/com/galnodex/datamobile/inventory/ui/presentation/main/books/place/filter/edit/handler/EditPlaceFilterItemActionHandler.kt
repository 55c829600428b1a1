/*
 * Routes each action of the place filter item edit screen. Field and value edits are applied to a
 * copy of the item in screenState and passed to the model's changeFilterData. Save hands the
 * current item to saveFilter. ExitWithItem returns the item to the previous screen. Two actions
 * open the field or value bottom sheet through bottomSheetEvent, with this handler attached so the
 * sheet's result comes back here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModel

/**
 * Changes of the item go through the view model, which reports them back; a saved item goes back to
 * the filter list as PlaceFilterUpdated. The organization value is picked in the organizations book.
 */
class EditPlaceFilterItemActionHandler(
    private val model: EditPlaceFilterItemViewModel,
    private val screenState: EditPlaceFilterItemScreenState,
    private val navigator: Navigator,
    private val bottomSheetEvent: (EditPlaceFilterItemActionHandler, EditPlaceFilterItemScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<EditPlaceFilterItemScreenAction> {

    override fun handle(action: EditPlaceFilterItemScreenAction) {
        // Each edit starts from screenState.filterItem. Example: an item filtered by organization
        // with value "A" plus InputValue("B") sends the same item with filterValue "B" and
        // filterBy unchanged.
        when (action) {
            is EditPlaceFilterItemScreenAction.ChangeFilterData -> model.changeFilterData(action.filterItem)
            is EditPlaceFilterItemScreenAction.ChangeFilterBy ->
                model.changeFilterData(screenState.filterItem.copy(filterBy = action.value))
            is EditPlaceFilterItemScreenAction.InputValue ->
                model.changeFilterData(screenState.filterItem.copy(filterValue = action.value))
            is EditPlaceFilterItemScreenAction.ExitWithItem -> navigator.navigateUp(NavigatorResult.PlaceFilterUpdated(action.item))
            // Opens the organizations book in select mode. The organization picked there comes
            // back as a navigator result, which this class does not handle.
            EditPlaceFilterItemScreenAction.NavigateSelectOrganization ->
                navigator.navigate(AppDestinations.Main.Books.Organizations.data(isSelectMode = true))
            EditPlaceFilterItemScreenAction.ShowInputValue -> bottomSheetEvent(this, EditPlaceFilterItemScreenEvent.BottomSheet.ShowInputValue)
            EditPlaceFilterItemScreenAction.ShowSelectField -> bottomSheetEvent(this, EditPlaceFilterItemScreenEvent.BottomSheet.ShowSelectField)
            // Save does not leave the screen. Only ExitWithItem navigates up with an item.
            EditPlaceFilterItemScreenAction.Save -> model.saveFilter(screenState.filterItem)
        }
    }
}

/**
 * The handler is kept across recompositions and holds the first model, state, navigator and
 * callback.
 */
@Composable
fun rememberEditPlaceFilterItemActionHandler(
    model: EditPlaceFilterItemViewModel,
    screenState: EditPlaceFilterItemScreenState,
    navigator: Navigator,
    bottomSheetEvent: (EditPlaceFilterItemActionHandler, EditPlaceFilterItemScreenEvent.BottomSheet) -> Unit,
): EditPlaceFilterItemActionHandler = remember {
    EditPlaceFilterItemActionHandler(model, screenState, navigator, bottomSheetEvent)
}
