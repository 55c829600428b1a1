/*
 * Shows the owner filter list from the filters argument of the books route. The screen gets a
 * read-only copy, and its Koin view model gets a separate mutable copy of the same items.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OwnerFiltersRoute() {
    // This route needs the list: when the filters argument is missing, !! throws before anything
    // is shown.
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<OwnerFilterItem>(Books.Owners.OwnerFilters.FILTERS_ARG)!!.toList()
    OwnerFilterItemsScreen(
        savedStateHandle = booksRouteSavedState(),
        items = filters,
        viewModel = koinViewModel { parametersOf(filters.toMutableList()) },
    )
}
