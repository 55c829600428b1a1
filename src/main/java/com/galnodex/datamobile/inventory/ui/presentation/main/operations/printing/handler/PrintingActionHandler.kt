/*
 * Dispatches each printing screen action. Initialization, barcode lookups and print requests go to
 * the view model; choosing from a book goes to the navigator; questions go to the onUiEvent
 * callback as sheet events; a chosen item goes into the screen state; and the final print data
 * goes to the activity. onUiEvent receives this handler together with the sheet event, so a sheet
 * can send the user's answer back through handle. A Print action makes the view model answer with
 * print data, which returns here as a PrintData action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModel

/**
 * Runs the printing screen's actions: lookups and printing through the view model, a chosen item
 * into the state, questions to [onUiEvent]'s sheets, the print data to the activity's printer.
 */
class PrintingActionHandler(
    private val model: PrintingViewModel,
    private val state: PrintingScreenState,
    private val navigator: Navigator,
    private val activity: AppActivity?,
    private val onUiEvent: (PrintingActionHandler, PrintingScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<PrintingScreenAction> {

    /**
     * The when has no else, so an action with no branch here does nothing.
     */
    override fun handle(action: PrintingScreenAction) {
        when (action) {
            is PrintingScreenAction.Init -> model.initialize(action.params)
            // Tapping the shown subject opens the same book chooser as the explicit navigation
            // action, passing a null argument.
            PrintingScreenAction.NavigateToSelectSubject, is PrintingScreenAction.SubjectClick ->
                navigator.navigate(AppDestinations.Main.ChooseSubject.data(null))
            // Tapping the shown article likewise opens the article book chooser.
            PrintingScreenAction.NavigateToSelectArticle, is PrintingScreenAction.ArticleClick ->
                navigator.navigate(AppDestinations.Main.ChooseArticle.data())
            // The quantity sheet edits the state directly, so no view-model call follows.
            PrintingScreenAction.ShowEditQty -> onUiEvent(this, PrintingScreenEvent.BottomSheet.ShowEditQty)
            // Add and the explicit action open the same sheet for typing a barcode or choosing
            // from a book.
            PrintingScreenAction.ShowInputBarcodeOrSelectFromDb, PrintingScreenAction.Add ->
                onUiEvent(this, PrintingScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb)
            is PrintingScreenAction.Print ->
                model.print(action.subject, action.article, action.subjectBarcode, action.articleBarcode, action.quantity)
            is PrintingScreenAction.PrintData -> activity?.sendDataToPrinter(action.data)
            is PrintingScreenAction.ShowFullComment ->
                onUiEvent(this, PrintingScreenEvent.BottomSheet.ShowFullComment(action.comment))
            is PrintingScreenAction.ApplySubject -> {
                // The item and its barcode are stored before the mode switch, so the SUBJECT
                // content already has its data when it is shown. Any stored article is left as it
                // was.
                state.updateSubject(action.subject)
                state.updateSubjectBarcode(action.barcode)
                state.updateState(PrintingScreenState.ContentState.SUBJECT)
            }
            is PrintingScreenAction.ApplyArticle -> {
                // Same order as for subjects: data first, then the ARTICLE mode.
                state.updateArticle(action.article)
                state.updateArticleBarcode(action.barcode)
                state.updateState(PrintingScreenState.ContentState.ARTICLE)
            }
            is PrintingScreenAction.FindByBarcode -> model.getSubjectOrArticleByBarcode(action.barcode)
            is PrintingScreenAction.ShowSelectSubjectBarcodeFound -> onUiEvent(
                this, PrintingScreenEvent.BottomSheet.ShowSelectSubjectBarcodeFound(action.subjects, action.barcode)
            )
            is PrintingScreenAction.ShowSelectArticleBarcodeFound -> onUiEvent(
                this, PrintingScreenEvent.BottomSheet.ShowSelectArticleBarcodeFound(action.articles, action.barcode)
            )
            is PrintingScreenAction.ShowSelectBothBarcodeFound -> onUiEvent(
                this, PrintingScreenEvent.BottomSheet.ShowSelectBothBarcodeFound(action.subjects, action.articles, action.barcode)
            )
            is PrintingScreenAction.ShowSelectSubjectBarcodesFound -> onUiEvent(
                this, PrintingScreenEvent.BottomSheet.ShowSelectSubjectBarcodesFound(action.subject, action.barcodes)
            )
            is PrintingScreenAction.ShowSelectArticleBarcodesFound -> onUiEvent(
                this, PrintingScreenEvent.BottomSheet.ShowSelectArticleBarcodesFound(action.article, action.barcodes)
            )
        }
    }
}

/**
 * The remember call has no keys, so the model, state, navigator, activity and callback from the
 * first composition stay bound.
 */
@Composable
fun rememberPrintingActionHandler(
    model: PrintingViewModel,
    state: PrintingScreenState,
    navigator: Navigator,
    activity: AppActivity?,
    onUiEvent: (PrintingActionHandler, PrintingScreenEvent.BottomSheet) -> Unit,
): PrintingActionHandler = remember { PrintingActionHandler(model, state, navigator, activity, onUiEvent) }
