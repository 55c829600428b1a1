/*
 * Shows the data loading screen; the back stack entry is accepted but nothing in it is read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreen

internal object LoadDataDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        LoadDataScreen()
    }
}
