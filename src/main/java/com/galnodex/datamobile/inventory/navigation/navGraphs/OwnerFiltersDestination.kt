/*
 * Shows the list of owner filter items passed in the entry's "filters" argument, along with the
 * entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreen

internal object OwnerFiltersDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // "filters" is required: a missing bundle or key throws at the !!, while an empty list
        // passes through as an empty read-only copy.
        val filters =
            navBackStackEntry.arguments?.getParcelableArrayList<OwnerFilterItem>(
                "filters"
            )!!
        OwnerFilterItemsScreen(
            savedStateHandle = navBackStackEntry.savedStateHandle,
            items = filters.toList(),
        )
    }
}
