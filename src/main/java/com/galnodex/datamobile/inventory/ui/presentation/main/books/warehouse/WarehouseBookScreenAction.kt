/*
 * Actions of the warehouse book screen: new search text, which may be null, a scanned barcode, and
 * a warehouse to hand back when navigating back.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class WarehouseBookScreenAction : ScreenAction {
    data class SetSearchText(val value: String?) : WarehouseBookScreenAction()
    data class BarcodeScan(val barcodeData: BarcodeData) : WarehouseBookScreenAction()
    data class SelectWarehouseOnNavigateBack(val warehouse: Warehouse) : WarehouseBookScreenAction()
}
