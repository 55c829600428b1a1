/*
 * Declares the warehouse book's view model contract: a paged warehouse flow, search and scan
 * inputs, and the sealed ScanBarcode events that report a scan's progress and outcome.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/** The warehouses book: a searchable paged list; a scanned barcode picks its warehouse. */
abstract class WarehouseBookViewModel : AppViewModel<WarehouseBookViewModel.Event>() {

    abstract val warehousesPagerFlow: Flow<PagingData<Warehouse>>

    abstract fun onSearchText(searchText: String?)

    /**
     * The result of a scan arrives later as events, not as a return value.
     */
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    sealed class Event : VMEvent {
        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data class WarehouseFound(val warehouse: Warehouse) : ScanBarcode()
            /**
             * WarehouseNotFound is separate from Failed, so a missing warehouse can be told apart
             * from other failures.
             */
            data object WarehouseNotFound : ScanBarcode()
            data class Failed(val failure: Failure) : ScanBarcode()
        }
    }
}
