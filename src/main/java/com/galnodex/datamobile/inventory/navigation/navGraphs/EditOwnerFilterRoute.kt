/*
 * Shows the owner-filter editor for one OwnerFilterItem, reading it from booksRouteArguments,
 * taking the saved state from booksRouteSavedState and getting the view model from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun EditOwnerFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<OwnerFilterItem>(Books.Owners.OwnerFilters.EditOwnerFilter.FILTER_ARG)!!
    EditOwnerFilterItemScreen(savedStateHandle = booksRouteSavedState(), item = filter, viewModel = koinViewModel())
}
