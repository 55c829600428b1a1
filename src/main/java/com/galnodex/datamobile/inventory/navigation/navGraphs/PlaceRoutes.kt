package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PlacesRoute() {
    val args = booksRouteArguments()
    val organizationId = args.getString(Books.Places.ORGANIZATION_ID_ARG).orEmpty()
    PlaceBookScreen(
        handle = booksRouteSavedState(),
        isSelectMode = args.getBoolean(Books.Places.IS_SELECT_MODE_ARG),
        organizationId = organizationId,
        model = koinViewModel { parametersOf(organizationId) },
    )
}

@Composable
fun PlaceFiltersRoute() {
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<PlaceFilterItem>(Books.Places.PlaceFilters.FILTERS_ARG)!!.toList()
    PlaceFilterItemsScreen(
        savedState = booksRouteSavedState(),
        filterItems = filters,
        viewModel = koinViewModel { parametersOf(filters.toMutableList()) },
    )
}

@Composable
fun EditPlaceFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<PlaceFilterItem>(Books.Places.PlaceFilters.EditPlaceFilter.FILTER_ARG)!!
    EditPlaceFilterItemScreen(savedState = booksRouteSavedState(), filterItem = filter, viewModel = koinViewModel())
}
