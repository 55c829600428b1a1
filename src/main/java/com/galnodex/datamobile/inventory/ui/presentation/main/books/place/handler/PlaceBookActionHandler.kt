/*
 * Turns each place book screen action into a single call and keeps no state between calls. The
 * bottom sheet callback receives this handler together with the sheet event, so whatever shows the
 * sheet has a handler it can send further actions to. The remember function builds the handler
 * once.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookViewModel

/**
 * Search, scans and filters go to the view model; the filter sheet to showBottomSheet; the filter
 * list screen and a selected place (returned as ChoosePlace) to the navigator.
 */
class PlaceBookActionHandler(
    private val model: PlaceBookViewModel,
    @Suppress("unused") private val state: PlaceBookScreenState,
    private val navigator: Navigator,
    private val showBottomSheet: (PlaceBookActionHandler, PlaceBookScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<PlaceBookScreenAction> {

    /**
     * handle is not suspend, so any work that has to wait must be started by the view model or the
     * navigator itself; handle returns as soon as the call is made.
     */
    override fun handle(action: PlaceBookScreenAction) {
        when (action) {
            PlaceBookScreenAction.Init -> model.initialize()
            is PlaceBookScreenAction.BarcodeScan -> model.onBarcodeScanned(action.barcodeData)
            is PlaceBookScreenAction.SetSearchText -> model.onSearchText(action.value)
            PlaceBookScreenAction.ShowSelectFilter -> showBottomSheet(this, PlaceBookScreenEvent.BottomSheet.ShowSelectFilter)
            is PlaceBookScreenAction.UpdateFilterItems -> model.updateFilterItems(action.items)
            is PlaceBookScreenAction.NavigateToEditFilter ->
                navigator.navigate(AppDestinations.Main.Books.Places.PlaceFilters.data(action.filterItems))
            is PlaceBookScreenAction.SelectPlaceOnNavigateBack -> navigator.navigateUp(NavigatorResult.ChoosePlace(action.place))
        }
    }
}

/**
 * Remembered without keys: a new model, navigator or onBottomSheetEvent passed on a later
 * recomposition is not used, and the first ones stay in effect.
 */
@Composable
fun rememberPlaceBookActionHandler(
    model: PlaceBookViewModel,
    state: PlaceBookScreenState,
    navigator: Navigator,
    onBottomSheetEvent: (PlaceBookActionHandler, PlaceBookScreenEvent.BottomSheet) -> Unit,
): PlaceBookActionHandler = remember { PlaceBookActionHandler(model, state, navigator, onBottomSheetEvent) }
