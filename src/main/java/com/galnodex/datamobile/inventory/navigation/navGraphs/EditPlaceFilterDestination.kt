/*
 * Opens the editor for one place filter item, read from the entry's "filter" argument, together
 * with the entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreen

/**
 * A composable lambda value, exposed as a plain static field on the JVM; a missing bundle or
 * "filter" key makes its !! throw NullPointerException.
 */
@JvmField
internal val editPlaceFilterDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val filterItem = navBackStackEntry
            .arguments?.getParcelable<PlaceFilterItem>("filter")!!

        EditPlaceFilterItemScreen(
            savedState = navBackStackEntry.savedStateHandle,
            filterItem = filterItem
        )
    }
