/*
 * Shows the RFID search screen, passing it the entry's saved state handle and no arguments from
 * the bundle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreen

internal object SearchRfidDestination {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val savedStateHandle = backStackEntry.savedStateHandle
        SearchRfidScreen(
            savedStateHandle = savedStateHandle
        )
    }
}
