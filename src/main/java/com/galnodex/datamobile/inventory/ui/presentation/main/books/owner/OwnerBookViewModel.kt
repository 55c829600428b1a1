/*
 * Declares the owner book's view model contract: a paged owner flow, inputs for init, search,
 * filters and scanned barcodes, and the events sent back to the screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/** The owners book: a searchable, filterable paged list; a scanned barcode picks its owner. */
abstract class OwnerBookViewModel : AppViewModel<OwnerBookViewModel.Event>() {

    abstract val ownersPagerFlow: Flow<PagingData<Owner>>

    abstract fun initialize()

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun onSearchText(searchText: String?)

    abstract fun updateFilterItems(filterItems: List<OwnerFilterItem>)

    sealed class Event : VMEvent {
        // Carries the full current filter list, so the screen replaces its copy rather than
        // merging.
        data class FilterItemsChanged(val filterItems: List<OwnerFilterItem>) : Event()

        // A scan sends InProcess first and then exactly one of OwnerFound, OwnerNotFound or
        // Failed.
        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data class OwnerFound(val owner: Owner) : ScanBarcode()
            /**
             * Kept apart from Failed, so the screen can treat a missing owner differently from an
             * error.
             */
            data object OwnerNotFound : ScanBarcode()
            data class Failed(val failure: Failure) : ScanBarcode()
        }
    }
}
