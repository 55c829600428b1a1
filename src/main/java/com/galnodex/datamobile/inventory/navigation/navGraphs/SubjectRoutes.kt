package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SubjectsRoute() {
    SubjectBookScreen(handle = booksRouteSavedState(), model = koinViewModel())
}

@Composable
fun SubjectFiltersRoute() {
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<SubjectFilterItem>(Books.Subjects.SubjectFilters.FILTERS_ARG)!!.toList()
    SubjectFilterItemsScreen(
        savedState = booksRouteSavedState(),
        filterItems = filters,
        viewModel = koinViewModel(parameters = { parametersOf(filters.toMutableList()) }),
    )
}

@Composable
fun EditSubjectFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<SubjectFilterItem>(Books.Subjects.SubjectFilters.EditSubjectFilter.FILTER_ARG)!!
    EditSubjectFilterItemScreen(savedState = booksRouteSavedState(), filterItem = filter, viewModel = koinViewModel())
}

@Composable
fun SubjectCardRoute() {
    val subjectId = booksRouteArguments().getString(Books.Subjects.SubjectCard.SUBJECT_ID_ARG)!!
    SubjectCardScreen(subjectId = subjectId, viewModel = koinViewModel { parametersOf(subjectId) })
}

@Composable
fun SubjectBarcodesRoute() {
    val subjectId = booksRouteArguments().getString(Books.Subjects.SubjectCard.SubjectBarcodes.SUBJECT_ID_ARG)!!
    SubjectBarcodesScreen(subjectId = subjectId, viewModel = koinViewModel { parametersOf(subjectId) })
}

@Composable
fun SubjectBarcodeDetailsRoute() {
    val args = booksRouteArguments()
    val details = Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails
    val subjectId = args.getString(details.SUBJECT_ID_ARG)!!
    val barcodeValue = args.getString(details.BARCODE_VALUE_ARG)!!
    // An unknown operation type falls back to adding a new barcode.
    val operationType = TypeOpenBarcodeForm.getByValue(args.getInt(details.OPERATION_TYPE_ARG, 0))
        ?: TypeOpenBarcodeForm.ADD_NEW_BC
    SubjectBarcodeDetailsScreen(
        subjectId = subjectId,
        barcodeValue = barcodeValue,
        operationType = operationType,
        viewModel = koinViewModel { parametersOf(subjectId, barcodeValue, operationType) },
    )
}

@Composable
fun SubjectRfidsRoute() {
    val subjectId = booksRouteArguments().getString(Books.Subjects.SubjectCard.SubjectRfids.SUBJECT_ID_ARG)!!
    SubjectRfidsScreen(subjectId = subjectId, viewModel = koinViewModel { parametersOf(subjectId) })
}
