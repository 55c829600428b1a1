/*
 * Shows the warehouses book. An absent select-mode flag in the books route arguments reads as
 * false, and the view model comes from Koin.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun WarehousesRoute() {
    WarehouseBookScreen(
        isSelectMode = booksRouteArguments().getBoolean(Books.Warehouses.IS_SELECT_MODE),
        model = koinViewModel(),
    )
}
