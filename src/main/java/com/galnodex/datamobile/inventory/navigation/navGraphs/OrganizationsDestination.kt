/*
 * Holds the organization book's content lambda, which opens the book in select mode only when the
 * entry's "is_select_mode" argument is true.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreen

@JvmField
internal val organizationsDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val isSelectMode = navBackStackEntry.arguments?.getBoolean("is_select_mode") ?: false
        // A missing arguments bundle or "is_select_mode" key leaves isSelectMode false.
        OrganizationBookScreen(isSelectMode)
    }
