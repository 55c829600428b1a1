/*
 * Opens the editor for one subject filter item, read from the entry's "filter" argument, and gives
 * the screen the entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemScreen

/**
 * A composable lambda value exposed as a static field; without an arguments bundle or a "filter"
 * parcelable, the !! throws NullPointerException.
 */
@JvmField
internal val editSubjectFilterDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val filterItem = navBackStackEntry
            .arguments?.getParcelable<SubjectFilterItem>("filter")!!

        EditSubjectFilterItemScreen(
            savedState = navBackStackEntry.savedStateHandle,
            filterItem = filterItem
        )
    }
