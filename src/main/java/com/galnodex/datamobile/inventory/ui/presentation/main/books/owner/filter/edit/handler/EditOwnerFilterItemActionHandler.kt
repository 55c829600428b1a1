/*
 * Turns each edit screen action into one step. That step is a changed copy of the current item
 * sent to the view model, a navigation into a book or back with the saved item, a bottom sheet
 * request, or a save request. The handler keeps no item of its own and reads
 * screenState.filterItem when an action arrives.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModel

/**
 * Changes of the item go through the view model, which reports them back; a saved item goes back to
 * the filter list as OwnerFilterUpdated. Organization and place values are picked in their books.
 */
class EditOwnerFilterItemActionHandler(
    private val model: EditOwnerFilterItemViewModel,
    private val screenState: EditOwnerFilterItemScreenState,
    private val navigator: Navigator,
    private val bottomSheetEvent: (EditOwnerFilterItemActionHandler, EditOwnerFilterItemScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<EditOwnerFilterItemScreenAction> {

    /**
     * Changes are copies of the current item, and the state changes only when FilterChanged
     * returns. Example: ChangeFilterBy(PLACE) on {id 3, ORGANIZATION, "X"} sends {id 3, PLACE,
     * "X"}, keeping the value.
     */
    override fun handle(action: EditOwnerFilterItemScreenAction) {
        when (action) {
            is EditOwnerFilterItemScreenAction.ChangeFilterData -> model.changeFilterData(action.filterItem)
            is EditOwnerFilterItemScreenAction.ChangeFilterBy ->
                model.changeFilterData(screenState.filterItem.copy(filterBy = action.value))
            is EditOwnerFilterItemScreenAction.InputValue ->
                model.changeFilterData(screenState.filterItem.copy(filterValue = action.value))
            is EditOwnerFilterItemScreenAction.ExitWithItem -> navigator.navigateUp(NavigatorResult.OwnerFilterUpdated(action.item))
            // The pick comes back to the edit screen under NavigatorResult.ChooseOrganization.KEY.
            EditOwnerFilterItemScreenAction.NavigateSelectOrganization ->
                navigator.navigate(AppDestinations.Main.Books.Organizations.data(isSelectMode = true))
            // The pick comes back to the edit screen under NavigatorResult.ChoosePlace.KEY.
            EditOwnerFilterItemScreenAction.NavigateSelectPlace ->
                navigator.navigate(AppDestinations.Main.Books.Places.data(isSelectMode = true))
            // Passes itself, so the sheet's callbacks come back into this handler.
            EditOwnerFilterItemScreenAction.ShowInputValue -> bottomSheetEvent(this, EditOwnerFilterItemScreenEvent.BottomSheet.ShowInputValue)
            EditOwnerFilterItemScreenAction.ShowSelectField -> bottomSheetEvent(this, EditOwnerFilterItemScreenEvent.BottomSheet.ShowSelectField)
            // The outcome arrives later as a view model event, not here.
            EditOwnerFilterItemScreenAction.Save -> model.saveFilter(screenState.filterItem)
        }
    }
}

@Composable
fun rememberEditOwnerFilterItemActionHandler(
    model: EditOwnerFilterItemViewModel,
    screenState: EditOwnerFilterItemScreenState,
    navigator: Navigator,
    bottomSheetEvent: (EditOwnerFilterItemActionHandler, EditOwnerFilterItemScreenEvent.BottomSheet) -> Unit,
): EditOwnerFilterItemActionHandler = remember {
    // Remembered without keys, so the first model, state, navigator and lambda stay in use.
    EditOwnerFilterItemActionHandler(model, screenState, navigator, bottomSheetEvent)
}
