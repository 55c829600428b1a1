/*
 * Shows the warehouse book, in select mode only when the is_select_mode boolean argument is true.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreen

@JvmField
internal val warehousesDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->
        val isSelectMode = navBackStackEntry.arguments?.getBoolean("is_select_mode") ?: false
        WarehouseBookScreen(isSelectMode)
    }
