/*
 * Turns the warehouse book screen's actions into calls: search text and scanned barcodes go to the
 * view model, and picking a warehouse closes the screen, handing the warehouse back to the
 * previous screen as a ChooseWarehouse result.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel

/** Search and scans go to the view model; a selected warehouse goes back as ChooseWarehouse. */
class WarehouseBookActionHandler(
    private val model: WarehouseBookViewModel,
    private val navigator: Navigator,
) : ScreenActionHandler<WarehouseBookScreenAction> {

    /**
     * Each action maps to exactly one call, and this handler keeps no state between calls.
     */
    override fun handle(action: WarehouseBookScreenAction) {
        when (action) {
            is WarehouseBookScreenAction.SetSearchText -> model.onSearchText(action.value)
            is WarehouseBookScreenAction.BarcodeScan -> model.onBarcodeScanned(action.barcodeData)
            is WarehouseBookScreenAction.SelectWarehouseOnNavigateBack ->
                navigator.navigateUp(NavigatorResult.ChooseWarehouse(action.warehouse))
        }
    }
}

/**
 * remember has no keys, so the first model and navigator stay in use for the whole composition,
 * even if later calls pass others.
 */
@Composable
fun rememberWarehouseBookActionHandler(model: WarehouseBookViewModel, navigator: Navigator): WarehouseBookActionHandler =
    remember { WarehouseBookActionHandler(model, navigator) }
