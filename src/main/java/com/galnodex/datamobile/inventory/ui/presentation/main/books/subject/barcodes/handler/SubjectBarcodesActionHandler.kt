/*
 * Dispatches the actions of a subject's barcode list. Loading and deleting go to
 * SubjectBarcodesViewModel, opening a barcode navigates to the details destination, and printing
 * navigates to the printing destination. Every navigation to the details form goes through
 * openDetails, which adds the subject id from the shared screen state and the value of the form
 * type. Deleting takes two steps: ShowConfirmDeleteBarcode only shows the confirmation sheet, and
 * DeleteBarcode, sent by that sheet's yes button, reaches the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModel

/**
 * Load and delete go to the view model; opening a barcode goes to the details form (a new one to
 * add, a listed one to edit), printing to the printing screen, and the confirm to a bottom sheet.
 */
class SubjectBarcodesActionHandler(
    private val model: SubjectBarcodesViewModel,
    private val state: SubjectBarcodesScreenState,
    private val navigator: Navigator,
    private val showBottomSheet: (SubjectBarcodesActionHandler, SubjectBarcodesScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SubjectBarcodesScreenAction> {

    override fun handle(action: SubjectBarcodesScreenAction) {
        when (action) {
            SubjectBarcodesScreenAction.LoadData -> model.loadData()
            is SubjectBarcodesScreenAction.OpenBarcodeForCreate -> openDetails(action.barcode, TypeOpenBarcodeForm.ADD_NEW_BC)
            // Same add mode, but started from the list's create command with an empty barcode, to
            // be filled in on the form.
            SubjectBarcodesScreenAction.OpenCreationNew -> openDetails("", TypeOpenBarcodeForm.ADD_NEW_BC)
            is SubjectBarcodesScreenAction.OpenBarcode -> openDetails(action.barcode.value, TypeOpenBarcodeForm.UPDATE_BC)
            is SubjectBarcodesScreenAction.DeleteBarcode -> model.deleteBarcode(action.barcode)
            is SubjectBarcodesScreenAction.ShowConfirmDeleteBarcode -> showBottomSheet(
                this,
                SubjectBarcodesScreenEvent.BottomSheet.ShowConfirmDeleteBarcode(action.barcode)
            )
            is SubjectBarcodesScreenAction.PrintBarcode -> navigator.navigate(
                AppDestinations.Main.Operations.Printing.data(
                    subjectId = action.barcode.subjectId,
                    barcode = action.barcode.value,
                )
            )
        }
    }

    /**
     * Shared by all three ways of opening the form, so the subject id and the form type are
     * attached in one place.
     */
    private fun openDetails(barcode: String, type: TypeOpenBarcodeForm) {
        navigator.navigate(
            AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails.data(
                subjectId = state.subjectId,
                barcode = barcode,
                operationTypeValue = type.value,
            )
        )
    }
}

@Composable
fun rememberSubjectBarcodesActionHandler(
    model: SubjectBarcodesViewModel,
    state: SubjectBarcodesScreenState,
    navigator: Navigator,
    showBottomSheet: (SubjectBarcodesActionHandler, SubjectBarcodesScreenEvent.BottomSheet) -> Unit,
): SubjectBarcodesActionHandler = remember {
    SubjectBarcodesActionHandler(model, state, navigator, showBottomSheet)
}
