/*
 * Routes each owner book screen action to one of three targets. The view model gets init, scans,
 * search text and filter updates. The showBottomSheet callback opens the filter sheet and receives
 * this handler so the sheet can send its choice back through handle. The navigator opens the
 * filter list screen and returns a chosen owner to the screen that asked for it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModel

/**
 * Search, scans and filters go to the view model; the filter sheet to showBottomSheet; the filter
 * list screen and a selected owner (returned as ChooseOwner) to the navigator.
 */
class OwnerBookActionHandler(
    private val model: OwnerBookViewModel,
    private val navigator: Navigator,
    private val showBottomSheet: (OwnerBookActionHandler, OwnerBookScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<OwnerBookScreenAction> {

    override fun handle(action: OwnerBookScreenAction) {
        // SelectItem leaves the screen only in select mode. Outside select mode a tapped owner
        // does nothing here. Scan results skip that check: SelectOwnerOnNavigateBack always
        // navigates up with the owner.
        when (action) {
            OwnerBookScreenAction.Init -> model.initialize()
            is OwnerBookScreenAction.BarcodeScan -> model.onBarcodeScanned(action.barcodeData)
            is OwnerBookScreenAction.SetSearchText -> model.onSearchText(action.value)
            // Passes this handler, so the sheet's result comes back in as an action such as
            // UpdateFilterItems or NavigateToEditFilter.
            OwnerBookScreenAction.ShowSelectFilter -> showBottomSheet(this, OwnerBookScreenEvent.BottomSheet.ShowSelectFilter)
            is OwnerBookScreenAction.UpdateFilterItems -> model.updateFilterItems(action.items)
            is OwnerBookScreenAction.NavigateToEditFilter ->
                navigator.navigate(AppDestinations.Main.Books.Owners.OwnerFilters.data(action.filterItems))
            is OwnerBookScreenAction.SelectOwnerOnNavigateBack -> navigator.navigateUp(NavigatorResult.ChooseOwner(action.owner))
            is OwnerBookScreenAction.SelectItem ->
                if (action.isSelectMode) navigator.navigateUp(NavigatorResult.ChooseOwner(action.owner))
        }
    }
}

/**
 * remember has no keys. The handler built on the first composition stays even if later calls pass
 * another model, navigator or callback.
 */
@Composable
fun rememberOwnerBookActionHandler(
    model: OwnerBookViewModel,
    navigator: Navigator,
    showBottomSheet: (OwnerBookActionHandler, OwnerBookScreenEvent.BottomSheet) -> Unit,
): OwnerBookActionHandler = remember { OwnerBookActionHandler(model, navigator, showBottomSheet) }
