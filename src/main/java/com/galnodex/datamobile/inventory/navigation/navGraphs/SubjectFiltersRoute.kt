/*
 * Shows the subject filter list from the books route filters argument. The screen gets a read-only
 * copy, and the Koin view model gets a separate mutable copy of the same items.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SubjectFiltersRoute() {
    // Suppresses the warning for the deprecated single-argument getParcelableArrayList. A missing
    // list throws at !!.
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<SubjectFilterItem>(Books.Subjects.SubjectFilters.FILTERS_ARG)!!.toList()
    SubjectFilterItemsScreen(
        savedState = booksRouteSavedState(),
        filterItems = filters,
        viewModel = koinViewModel(parameters = { parametersOf(filters.toMutableList()) }),
    )
}
