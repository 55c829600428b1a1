/*
 * Shows the subject filter items screen, handing it the filter list carried in the entry's
 * arguments together with the entry's savedStateHandle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsScreen

@JvmField
internal val subjectFiltersDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val filterItems = navBackStackEntry
            .arguments?.getParcelableArrayList<SubjectFilterItem>("filters")!!.toList()

        SubjectFilterItemsScreen(
            savedState = navBackStackEntry.savedStateHandle,
            filterItems = filterItems
        )
    }
