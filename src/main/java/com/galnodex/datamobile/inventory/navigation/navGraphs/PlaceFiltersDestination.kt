/*
 * Shows the list of place filter items passed in the entry's "filters" argument, along with the
 * entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreen

/**
 * A composable lambda value exposed as a static field; a missing "filters" key throws at the !!,
 * while an empty list is copied through.
 */
@JvmField
internal val placeFiltersDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val filterItems = navBackStackEntry
            .arguments?.getParcelableArrayList<PlaceFilterItem>("filters")!!.toList()

        PlaceFilterItemsScreen(
            savedState = navBackStackEntry.savedStateHandle,
            filterItems = filterItems
        )
    }
