/*
 * Dispatches the article chooser's screen actions. State changes and lookups go to the view model,
 * and requests for a picker go to the onBottomSheetEvent callback. The final choice closes the
 * screen with a ChooseArticle result holding the article and barcode. The handler holds no state
 * of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleViewModel

/**
 * Runs the actions of the article chooser: search, filter, scan and choice go to the view model,
 * the pickers to the bottom sheet, the chosen article back to the screen that asked for it.
 */
class ChooseArticleActionHandler(
    private val model: ChooseArticleViewModel,
    private val navigator: Navigator,
    private val onBottomSheetEvent: (ChooseArticleActionHandler, ChooseArticleScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<ChooseArticleScreenAction> {

    /**
     * Every branch makes one call and returns; handle is not suspending, so nothing is awaited
     * here.
     */
    override fun handle(action: ChooseArticleScreenAction) {
        // Picker events pass this handler along, so a choice made in the sheet comes back through
        // this same handle as SelectFilter, SelectBarcode or SelectArticle.
        when (action) {
            // In ChooseArticleViewModelImpl, Init only reports the current filter; it does not
            // load the list itself.
            ChooseArticleScreenAction.Init -> model.initialize()
            is ChooseArticleScreenAction.SearchTextChanged -> model.onSearchText(action.value)
            is ChooseArticleScreenAction.SelectArticle -> model.chooseArticle(action.article)
            is ChooseArticleScreenAction.SelectBarcode -> model.chooseBarcode(action.article, action.barcode)
            is ChooseArticleScreenAction.SelectFilter -> model.setFilter(action.filter)
            is ChooseArticleScreenAction.BarcodeScanned -> model.onBarcodeScanned(action.barcodeData)
            is ChooseArticleScreenAction.ShowSelectFilter ->
                onBottomSheetEvent(this, ChooseArticleScreenEvent.BottomSheet.ShowSelectFilter(action.currentFilter))

            is ChooseArticleScreenAction.ShowBarcodesToSelect ->
                onBottomSheetEvent(this, ChooseArticleScreenEvent.BottomSheet.ShowBarcodesToSelect(action.article, action.barcodes))

            is ChooseArticleScreenAction.ShowArticlesToSelect ->
                onBottomSheetEvent(this, ChooseArticleScreenEvent.BottomSheet.ShowArticlesToSelect(action.articles))

            is ChooseArticleScreenAction.NavigateUpWithResult ->
                navigator.navigateUp(NavigatorResult.ChooseArticle(action.article, action.barcode))
        }
    }
}

/**
 * Keyed on model only: a new model builds a new handler, but a changed navigator or callback alone
 * keeps the old ones.
 */
@Composable
fun rememberChooseArticleActionHandler(
    model: ChooseArticleViewModel,
    navigator: Navigator,
    onBottomSheetEvent: (ChooseArticleActionHandler, ChooseArticleScreenEvent.BottomSheet) -> Unit,
): ChooseArticleActionHandler = remember(model) { ChooseArticleActionHandler(model, navigator, onBottomSheetEvent) }
