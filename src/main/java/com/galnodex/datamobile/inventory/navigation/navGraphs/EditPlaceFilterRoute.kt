/*
 * Shows the place-filter editor for one PlaceFilterItem, reading it from booksRouteArguments,
 * taking the saved state from booksRouteSavedState and getting the view model from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun EditPlaceFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<PlaceFilterItem>(Books.Places.PlaceFilters.EditPlaceFilter.FILTER_ARG)!!
    EditPlaceFilterItemScreen(savedState = booksRouteSavedState(), filterItem = filter, viewModel = koinViewModel())
}
