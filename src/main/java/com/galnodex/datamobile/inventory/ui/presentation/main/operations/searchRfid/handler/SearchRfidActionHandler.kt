/*
 * Maps screen actions to their targets. Work such as init, barcode lookup, item or tag choice and
 * clearing goes to the view model. Book choice goes to the navigator, and every Show action
 * becomes a bottom sheet event passed to onUiEvent with this handler, so the sheet can answer with
 * more actions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModel

/** Work goes to the view model, choosing to the books, questions to [onUiEvent]'s sheets. */
class SearchRfidActionHandler(
    private val model: SearchRfidViewModel,
    private val navigator: Navigator,
    private val onUiEvent: (SearchRfidActionHandler, SearchRfidScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SearchRfidScreenAction> {

    /**
     * Each action goes to exactly one target; the call only starts the work and returns, since
     * results arrive later as view model events.
     */
    override fun handle(action: SearchRfidScreenAction) {
        when (action) {
            SearchRfidScreenAction.Init -> model.initialize()
            // The chosen subject or article comes back to the screen as a NavigatorResult under
            // its key in the saved state handle.
            SearchRfidScreenAction.NavigateToSelectSubject ->
                navigator.navigate(AppDestinations.Main.ChooseSubject.data(null))
            SearchRfidScreenAction.NavigateToSelectArticle ->
                navigator.navigate(AppDestinations.Main.ChooseArticle.data())
            is SearchRfidScreenAction.FindByBarcode -> model.getElementByBarcode(action.barcode)
            is SearchRfidScreenAction.ApplyBookElement -> model.applySelectedElement(action.bookElement)
            is SearchRfidScreenAction.ApplyRfidBookElement -> model.applySelectedElementRfid(action.value)
            is SearchRfidScreenAction.ShowSelectMultipleElementsOfOneTypeFound ->
                onUiEvent(this, SearchRfidScreenEvent.BottomSheet.ShowSelectMultipleElementsOfOneTypeFound(action.element))
            is SearchRfidScreenAction.ShowSelectMultipleElementsOfMultipleTypeFound ->
                onUiEvent(this, SearchRfidScreenEvent.BottomSheet.ShowSelectMultipleElementsOfMultipleTypeFound(action.elements))
            SearchRfidScreenAction.ShowInputBarcodeOrSelectFromDb ->
                onUiEvent(this, SearchRfidScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb)
            is SearchRfidScreenAction.ShowSelectFromRfids ->
                onUiEvent(this, SearchRfidScreenEvent.BottomSheet.ShowSelectFromRfids(action.rfids))
            // Only this action stops a running search.
            SearchRfidScreenAction.ClearSearchLogic -> model.clearSearchLogic()
        }
    }
}

/**
 * remember has no keys, so the handler keeps the first model, navigator and callback for the life
 * of the composition.
 */
@Composable
fun rememberSearchRfidActionHandler(
    model: SearchRfidViewModel,
    navigator: Navigator,
    onUiEvent: (SearchRfidActionHandler, SearchRfidScreenEvent.BottomSheet) -> Unit,
): SearchRfidActionHandler = remember { SearchRfidActionHandler(model, navigator, onUiEvent) }
