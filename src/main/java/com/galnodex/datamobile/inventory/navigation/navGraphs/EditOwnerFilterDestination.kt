/*
 * Opens the editor for one owner filter item, taken from the entry's "filter" argument, and hands
 * the screen the entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreen

internal object EditOwnerFilterDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The "filter" parcelable is required: when the bundle or the key is missing, the !!
        // throws NullPointerException before the screen is composed.
        val item =
            navBackStackEntry.arguments?.getParcelable<OwnerFilterItem>("filter")!!
        EditOwnerFilterItemScreen(
            savedStateHandle = navBackStackEntry.savedStateHandle,
            item = item,
        )
    }
}
