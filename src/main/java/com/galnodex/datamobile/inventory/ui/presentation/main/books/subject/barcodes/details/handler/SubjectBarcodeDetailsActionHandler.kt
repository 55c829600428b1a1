/*
 * Routes each details-form action to the view model, the navigator or the bottom-sheet callback,
 * and keeps no state of its own. The results of save and saveAndPrint do not come from handle;
 * they arrive later as view model events. Leaving with print calls navigateUp before navigate, so
 * the form is left before the printing destination opens with the action's subject id and barcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModel

/** Loading and saving go to the view model; after a save the form closes (and printing opens). */
class SubjectBarcodeDetailsActionHandler(
    private val viewModel: SubjectBarcodeDetailsViewModel,
    private val navigator: Navigator,
    private val showBottomSheet: (SubjectBarcodeDetailsActionHandler, SubjectBarcodeDetailsScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SubjectBarcodeDetailsScreenAction> {

    override fun handle(action: SubjectBarcodeDetailsScreenAction) {
        when (action) {
            SubjectBarcodeDetailsScreenAction.Initialize -> viewModel.initialize()
            SubjectBarcodeDetailsScreenAction.NavigateBack -> navigator.navigateUp()
            is SubjectBarcodeDetailsScreenAction.NavigateBackWithPrint -> {
                // This runs before navigate, so the form is left first and printing is opened
                // after it.
                navigator.navigateUp()
                navigator.navigate(
                    AppDestinations.Main.Operations.Printing.data(subjectId = action.subjectId, barcode = action.barcode)
                )
            }
            is SubjectBarcodeDetailsScreenAction.ShowEditBarcode -> showBottomSheet(
                this,
                SubjectBarcodeDetailsScreenEvent.BottomSheet.ShowEditBarcode(action.barcode)
            )
            is SubjectBarcodeDetailsScreenAction.Save -> viewModel.save(action.barcode)
            is SubjectBarcodeDetailsScreenAction.SaveAndPrint -> viewModel.saveAndPrint(action.barcode)
        }
    }
}

/**
 * remember has no keys, so the handler keeps the view model, navigator and callback from the first
 * composition, even if later calls pass others.
 */
@Composable
fun rememberSubjectBarcodeDetailsActionHandler(
    viewModel: SubjectBarcodeDetailsViewModel,
    navigator: Navigator,
    showBottomSheet: (SubjectBarcodeDetailsActionHandler, SubjectBarcodeDetailsScreenEvent.BottomSheet) -> Unit,
): SubjectBarcodeDetailsActionHandler = remember {
    SubjectBarcodeDetailsActionHandler(viewModel, navigator, showBottomSheet)
}
