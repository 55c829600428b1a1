/*
 * Routes the barcode list screen's actions. Opening, creating and printing are navigation steps
 * built from the barcode and the article id, while loading and deleting are view model calls.
 * Deletion takes two steps: ShowConfirmDeleteBarcode only requests a bottom sheet, and the delete
 * itself arrives later as a separate DeleteBarcode action. The remember helper creates the handler
 * once for the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModel

/**
 * Load and delete go to the view model; opening a barcode goes to the details form (a new one to
 * add, a listed one to edit), printing to the printing screen, and the confirm to a bottom sheet.
 */
class ArticleBarcodesActionHandler(
    private val model: ArticleBarcodesViewModel,
    private val state: ArticleBarcodesScreenState,
    private val navigator: Navigator,
    private val showBottomSheet: (ArticleBarcodesActionHandler, ArticleBarcodesScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<ArticleBarcodesScreenAction> {

    override fun handle(action: ArticleBarcodesScreenAction) {
        // Edit mode passes only the barcode's value, and the form finds the record by matching
        // that value among the article's barcodes. Printing takes the article id from the barcode
        // itself, while the details form gets it from the screen state.
        when (action) {
            ArticleBarcodesScreenAction.LoadData -> model.loadData()
            is ArticleBarcodesScreenAction.OpenBarcodeForCreate -> openDetails(action.barcode, TypeOpenBarcodeForm.ADD_NEW_BC)
            // The same add mode as above, but starting from an empty value.
            ArticleBarcodesScreenAction.OpenCreationNew -> openDetails("", TypeOpenBarcodeForm.ADD_NEW_BC)
            is ArticleBarcodesScreenAction.OpenBarcode -> openDetails(action.barcode.value, TypeOpenBarcodeForm.UPDATE_BC)
            is ArticleBarcodesScreenAction.DeleteBarcode -> model.deleteBarcode(action.barcode)
            is ArticleBarcodesScreenAction.ShowConfirmDeleteBarcode -> showBottomSheet(
                this,
                ArticleBarcodesScreenEvent.BottomSheet.ShowConfirmDeleteBarcode(action.barcode)
            )
            is ArticleBarcodesScreenAction.PrintBarcode -> navigator.navigate(
                AppDestinations.Main.Operations.Printing.data(
                    articleId = action.barcode.articleId,
                    barcode = action.barcode.value,
                )
            )
        }
    }

    /**
     * The operation is sent as its raw value, and the article id always comes from the screen
     * state, whatever the barcode holds.
     */
    private fun openDetails(barcode: String, type: TypeOpenBarcodeForm) {
        navigator.navigate(
            AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails.data(
                articleId = state.articleId,
                barcode = barcode,
                operationTypeValue = type.value,
            )
        )
    }
}

@Composable
fun rememberArticleBarcodesActionHandler(
    model: ArticleBarcodesViewModel,
    state: ArticleBarcodesScreenState,
    navigator: Navigator,
    showBottomSheet: (ArticleBarcodesActionHandler, ArticleBarcodesScreenEvent.BottomSheet) -> Unit,
): ArticleBarcodesActionHandler = remember {
    // Because remember has no keys, the model, state and navigator from the first composition are
    // kept.
    ArticleBarcodesActionHandler(model, state, navigator, showBottomSheet)
}
