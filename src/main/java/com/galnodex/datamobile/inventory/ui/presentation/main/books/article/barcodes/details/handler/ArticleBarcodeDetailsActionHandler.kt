/*
 * Turns each details-screen action into a view model call, a navigation step or a bottom sheet
 * request, using a when over the sealed action type. Save results come back as view model events,
 * and the event handler turns them into NavigateBack or NavigateBackWithPrint actions, which are
 * handled here as well. The remember helper creates the handler only once, so later changes to its
 * arguments are not picked up.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModel

/** Loading and saving go to the view model; after a save the form closes (and printing opens). */
class ArticleBarcodeDetailsActionHandler(
    private val viewModel: ArticleBarcodeDetailsViewModel,
    private val navigator: Navigator,
    private val showBottomSheet: (ArticleBarcodeDetailsActionHandler, ArticleBarcodeDetailsScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<ArticleBarcodeDetailsScreenAction> {

    override fun handle(action: ArticleBarcodeDetailsScreenAction) {
        when (action) {
            // Only the update operation makes the view model load anything; in add mode this
            // leaves the form with its initial barcode.
            ArticleBarcodeDetailsScreenAction.Initialize -> viewModel.initialize()
            ArticleBarcodeDetailsScreenAction.NavigateBack -> navigator.navigateUp()
            is ArticleBarcodeDetailsScreenAction.NavigateBackWithPrint -> {
                // The form is popped before printing opens, so it is not left on the back stack
                // under the printing screen.
                navigator.navigateUp()
                // The barcode passed to printing is the one in the action, which the event handler
                // reads from the screen state.
                navigator.navigate(
                    AppDestinations.Main.Operations.Printing.data(articleId = action.articleId, barcode = action.barcode)
                )
            }
            is ArticleBarcodeDetailsScreenAction.ShowEditBarcode -> showBottomSheet(
                this,
                ArticleBarcodeDetailsScreenEvent.BottomSheet.ShowEditBarcode(action.barcode)
            )
            is ArticleBarcodeDetailsScreenAction.Save -> viewModel.save(action.barcode)
            is ArticleBarcodeDetailsScreenAction.SaveAndPrint -> viewModel.saveAndPrint(action.barcode)
        }
    }
}

@Composable
fun rememberArticleBarcodeDetailsActionHandler(
    viewModel: ArticleBarcodeDetailsViewModel,
    navigator: Navigator,
    showBottomSheet: (ArticleBarcodeDetailsActionHandler, ArticleBarcodeDetailsScreenEvent.BottomSheet) -> Unit,
): ArticleBarcodeDetailsActionHandler = remember {
    ArticleBarcodeDetailsActionHandler(viewModel, navigator, showBottomSheet)
}
