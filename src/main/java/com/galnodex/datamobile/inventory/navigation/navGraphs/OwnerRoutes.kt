package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OwnersRoute() {
    val args = booksRouteArguments()
    val organizationId = args.getString(Books.Owners.ORGANIZATION_ID_ARG).orEmpty()
    OwnerBookScreen(
        handle = booksRouteSavedState(),
        isSelectMode = args.getBoolean(Books.Owners.IS_SELECT_MODE_ARG),
        organizationId = organizationId,
        model = koinViewModel { parametersOf(organizationId) },
    )
}

@Composable
fun OwnerFiltersRoute() {
    @Suppress("DEPRECATION")
    val filters = booksRouteArguments().getParcelableArrayList<OwnerFilterItem>(Books.Owners.OwnerFilters.FILTERS_ARG)!!.toList()
    OwnerFilterItemsScreen(
        savedStateHandle = booksRouteSavedState(),
        items = filters,
        viewModel = koinViewModel { parametersOf(filters.toMutableList()) },
    )
}

@Composable
fun EditOwnerFilterRoute() {
    @Suppress("DEPRECATION")
    val filter = booksRouteArguments().getParcelable<OwnerFilterItem>(Books.Owners.OwnerFilters.EditOwnerFilter.FILTER_ARG)!!
    EditOwnerFilterItemScreen(savedStateHandle = booksRouteSavedState(), item = filter, viewModel = koinViewModel())
}
