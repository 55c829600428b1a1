/*
 * Shows the others tab screen; the back stack entry is accepted but nothing in it is read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreen

internal object OthersDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        OthersScreen()
    }
}
