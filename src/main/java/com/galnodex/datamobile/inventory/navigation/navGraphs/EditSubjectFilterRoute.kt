/*
 * Shows the subject-filter editor for one SubjectFilterItem, reading it from booksRouteArguments,
 * taking the saved state from booksRouteSavedState and getting the view model from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun EditSubjectFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<SubjectFilterItem>(Books.Subjects.SubjectFilters.EditSubjectFilter.FILTER_ARG)!!
    EditSubjectFilterItemScreen(savedState = booksRouteSavedState(), filterItem = filter, viewModel = koinViewModel())
}
