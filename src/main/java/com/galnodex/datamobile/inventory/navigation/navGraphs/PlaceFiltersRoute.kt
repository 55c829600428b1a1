/*
 * Shows the place filter list from the filters argument of the books route. The screen gets a
 * read-only copy and its Koin view model gets its own mutable copy, so the two lists are separate
 * objects.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PlaceFiltersRoute() {
    // Suppresses the warning for the deprecated single-argument getParcelableArrayList. A missing
    // list throws at !!.
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<PlaceFilterItem>(Books.Places.PlaceFilters.FILTERS_ARG)!!.toList()
    PlaceFilterItemsScreen(
        savedState = booksRouteSavedState(),
        filterItems = filters,
        viewModel = koinViewModel { parametersOf(filters.toMutableList()) },
    )
}
