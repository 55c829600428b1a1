/*
 * Turns the screen's actions into calls. Creation and barcode scans go to the view model, the
 * comment editor goes out as a bottom sheet event, and choosing a warehouse or leaving goes
 * through the navigator. The bottom sheet callback receives this handler along with the event, so
 * whoever shows the sheet can send actions back through it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModel

/**
 * Runs the actions of the new article document screen: creating and scanning go to the view
 * model, the comment editor to the bottom sheet, choosing a warehouse and leaving to the
 * navigator.
 */
class CreateArticleDocActionHandler(
    private val viewModel: CreateArticleDocViewModel,
    private val navigator: Navigator,
    private val onBottomSheetEvent: (CreateArticleDocActionHandler, CreateArticleDocScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<CreateArticleDocScreenAction> {

    /**
     * Returns at once; with the view model implementation shown, both view model calls launch
     * coroutines and answer later through events.
     */
    override fun handle(action: CreateArticleDocScreenAction) {
        // The current comment travels with the event, so the editor can start from it.
        when (action) {
            is CreateArticleDocScreenAction.ShowEditComment ->
                onBottomSheetEvent(this, CreateArticleDocScreenEvent.BottomSheet.ShowEditComment(action.comment))

            is CreateArticleDocScreenAction.BarcodeScanned -> viewModel.onBarcodeScanned(action.barcodeData)
            is CreateArticleDocScreenAction.CreateDoc -> viewModel.createArticleDoc(action.warehouse, action.comment)
            CreateArticleDocScreenAction.NavigateToSelectWarehouse ->
                navigator.navigate(AppDestinations.Main.Books.Warehouses.data(isSelectMode = true))

            // The documents list under this screen reads the new document from its saved state.
            is CreateArticleDocScreenAction.NavigateUpWithResult ->
                navigator.navigateUp(NavigatorResult.CreateInventArticleDoc(action.docId))
        }
    }
}

@Composable
fun rememberCreateArticleDocActionHandler(
    viewModel: CreateArticleDocViewModel,
    navigator: Navigator,
    onBottomSheetEvent: (CreateArticleDocActionHandler, CreateArticleDocScreenEvent.BottomSheet) -> Unit,
): CreateArticleDocActionHandler = remember {
    // Remembered without keys: the view model, navigator and callback from the first composition
    // stay in use even if later compositions pass others.
    CreateArticleDocActionHandler(viewModel, navigator, onBottomSheetEvent)
}
